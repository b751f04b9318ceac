/*
 * Typed access to the app's default SharedPreferences under fixed keys: city id, city name,
 * country, weather time and an automatic-positioning flag. A getter on a missing key returns its
 * default: 0, an empty string, 0L or false. Each setter writes one key and calls commit(), which
 * writes synchronously on the calling thread. Any code that uses the same default preferences and
 * key names reads the same values.
 */
package com.solrano.widget.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WeatherPrefs {
	private SharedPreferences prefs;

	public WeatherPrefs(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public final int getCityId() {
		return prefs.getInt("CityId", 0);
	}

	public final void setCityId(int cityid) {
		prefs.edit().putInt("CityId", cityid).commit();
	}

	public final String getCityName() {
		return prefs.getString("CityName", "");
	}

	public final void setCityName(String city) {
		prefs.edit().putString("CityName", city).commit();
	}

	public final String getCountry() {
		return prefs.getString("Country", "");
	}

	public final void setCountry(String country) {
		prefs.edit().putString("Country", country).commit();
	}

	public final long getWeatherTime() {
		return this.prefs.getLong("WeatherTime", 0L);
	}

	public final void setWeatherTime(long weathertime) {
		this.prefs.edit().putLong("WeatherTime", weathertime).commit();
	}

	public final boolean isAutomaticPositioning() {
		return this.prefs.getBoolean("AutomaticPositioning", false);
	}

	public final void setAutomaticPositioning(boolean bool) {
		this.prefs.edit().putBoolean("AutomaticPositioning", bool).commit();
	}
}
