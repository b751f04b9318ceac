/*
 * Routes a button click by its action code: 1 opens the icon picker with the element's current
 * icon type, 2 opens the location picker, and any other code does nothing.
 */
package com.solrano.widget.weather.settings;

import android.view.View;

class IconTypeClickListener implements View.OnClickListener {
	final WeatherElementSettingsView settings;
	final int action;

	IconTypeClickListener(WeatherElementSettingsView settings, int action) {
		this.settings = settings;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action == 1) {
			settings.openIconPicker(settings.weatherElement.getIconType());
		} else if (action == 2) {
			settings.openLocationPicker();
		}
	}
}
