/*
 * Toggles the city or the country part of the show-name flags when its check icon is clicked,
 * updates that icon, and writes the rebuilt flags back.
 */
package com.solrano.widget.weather.settings;

import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.WidgetResources;

class ShowNameClickListener implements View.OnClickListener {
	final WeatherElementSettingsView settings;
	final int elementId;
	final ImageView iconView;

	ShowNameClickListener(WeatherElementSettingsView settings, int i,
			ImageView imageView) {
		this.settings = settings;
		this.elementId = i;
		this.iconView = imageView;
	}

	@Override
	public void onClick(View v) {
		int showNameFlags = settings.weatherElement.getShowName();
		boolean hasCity = settings
				.isFlagSet(showNameFlags, 1);
		boolean hasCountry = settings.hasFlag(showNameFlags,
				2, true);
		if (elementId == WidgetResources.String.enable_city) {
			hasCity = !hasCity;
			settings.setCheckIcon(iconView, hasCity);
		} else if (elementId == WidgetResources.String.enable_country) {
			hasCountry = !hasCountry;
			settings.setCheckIcon(iconView, hasCountry);
		}
		// The flags are rebuilt from the two booleans, so only bits 0 and 1 survive; for example,
		// flags 3 followed by a country click gives 1.
		int updatedFlags = 0;
		if (hasCity) {
			updatedFlags |= 1;
		}
		if (hasCountry) {
			updatedFlags |= 2;
		}
		settings.weatherElement.setShowName(updatedFlags);
	}
}
