/*
 * Static table pairing integer weather codes with string resource ids from WidgetResources, filled
 * once when the class loads. The list is public and mutable, and callers look entries up by
 * scanning it.
 */
package com.solrano.widget.api;

import com.solrano.widget.WidgetResources;

import java.util.ArrayList;
import java.util.List;

public final class WeatherIcons {
	public static class IconEntry {
		public IconEntry(int code, int resId) {
			super();
			this.code = code;
			this.resId = resId;
		}

		public int code;
		public int resId;
	}

	public static List<IconEntry> icons = new ArrayList<IconEntry>();

	static {
		icons.add(new IconEntry(2, WidgetResources.String.weather_icon_02));
		icons.add(new IconEntry(3, WidgetResources.String.weather_icon_03));
		icons.add(new IconEntry(4, WidgetResources.String.weather_icon_04));
	}

}
