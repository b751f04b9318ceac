/*
 * Applies a click on a drop-down entry to the shared WeatherElement. It first tells the enclosing
 * DropDowmLayout which item was hit. Then, only while that layout reports itself expanded, it maps
 * the clicked view id to a show type or a date type. View ids are string resource ids, as set up
 * by the drop-downs that WeatherElementSettingsView builds.
 */
package com.solrano.widget.weather.settings;

import android.view.View;
import android.view.ViewGroup;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.views.DropDowmLayout;

class DropDownItemClickListener implements View.OnClickListener {
	final WeatherElementSettingsView settings;

	DropDownItemClickListener(WeatherElementSettingsView settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		ViewGroup parent = (ViewGroup) v.getParent();
		if (null != parent && parent instanceof DropDowmLayout) {
			((DropDowmLayout) parent).selectItem(v.getId());
		}
		if (((DropDowmLayout) parent).isExpanded()) {
			// Each value is the one-based position of the entry in its own list, so createView can
			// preselect the value minus one. Text and hide share 1, and icon and celsius share 2,
			// because they head different lists. Example: select_date_day_3 stores date type 3,
			// which later shows as index 2.
			if (v.getId() == WidgetResources.String.enable_text
					|| v.getId() == WidgetResources.String.temp_format_hide) {
				settings.weatherElement.setShowType(1);
			} else if (v.getId() == WidgetResources.String.enable_icon
					|| v.getId() == WidgetResources.String.temp_format_celsius) {
				settings.weatherElement.setShowType(2);
			} else if (v.getId() == WidgetResources.String.temp_format_celsius_c) {
				settings.weatherElement.setShowType(3);
			} else if (v.getId() == WidgetResources.String.temp_format_fahrenheit) {
				settings.weatherElement.setShowType(4);
			} else if (v.getId() == WidgetResources.String.temp_format_fahrenheit_f) {
				settings.weatherElement.setShowType(5);
			} else if (v.getId() == WidgetResources.String.select_date_day_1) {
				settings.weatherElement.setDateType(1);
			} else if (v.getId() == WidgetResources.String.select_date_day_2) {
				settings.weatherElement.setDateType(2);
			} else if (v.getId() == WidgetResources.String.select_date_day_3) {
				settings.weatherElement.setDateType(3);
			} else if (v.getId() == WidgetResources.String.select_date_day_4) {
				settings.weatherElement.setDateType(4);
			} else if (v.getId() == WidgetResources.String.select_date_day_5) {
				settings.weatherElement.setDateType(5);
			} else if (v.getId() == WidgetResources.String.select_date_day_6) {
				settings.weatherElement.setDateType(6);
			} else if (v.getId() == WidgetResources.String.select_date_day_7) {
				settings.weatherElement.setDateType(7);
			}
		}
	}
}
