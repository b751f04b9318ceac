/*
 * Holds the latest seven-day forecast in memory for the weather elements. refresh() builds a query
 * from the automatic position or the chosen city and starts a WeatherFetchTask. That task reports
 * back through onFinish, which stores the list and notifies every registered listener. Location
 * updates, when started, call refresh() again with each new position. One instance is shared per
 * application context.
 */
package com.solrano.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.solrano.widget.api.DragViewState;
import com.solrano.widget.api.WeatherPrefs;
import com.solrano.widget.weather.net.WeatherFetchTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 天气数据中心：按所选城市（或自动定位的经纬度）取 7 天预报，保存在内存中并通知天气部件。
 */
public class WeatherManager implements SingleExecuteTask.TaskListener, LocationListener {

	/** 天气更新回调 */
	public static interface WeatherListener {
		void onWeatherUpdated();
	}

	/**
	 * Replaced when getInstance is called with a different application context.
	 */
	private static WeatherManager instance;

	private final Context context;
	private final WeatherPrefs prefs;
	/**
	 * Listeners registered for forecast updates, each held at most once.
	 */
	private final List<WeatherListener> listeners = new ArrayList<WeatherListener>();
	/** Day 1 to 7 of the last forecast, null until one has arrived. */
	private List<DragViewState> forecasts;
	/**
	 * The latest position from location updates; it takes precedence over the last known location.
	 */
	private Location location;

	/** One instance for the application the context belongs to. */
	public static WeatherManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A new manager is built when none exists or the application context changed. Otherwise
		// the same instance, with its forecast and listeners, is returned.
		if (instance == null || instance.context != app) {
			instance = new WeatherManager(app);
		}
		return instance;
	}

	private WeatherManager(Context context) {
		this.context = context;
		this.prefs = new WeatherPrefs(context);
	}

	public void addListener(WeatherListener listener) {
		// Registering the same listener twice leaves one entry, so it is notified once per
		// forecast.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(WeatherListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Fetches the forecast of the chosen city, or of the last known position while automatic
	 * positioning is on. Without either nothing is fetched.
	 */
	public void refresh() {
		String query = null;
		if (prefs.isAutomaticPositioning()) {
			// With automatic positioning on, the query uses the newest position, for example
			// lat=48.1&lon=11.5. If no position is known yet, it falls back to the city id below.
			Location loc = location != null ? location : lastKnownLocation();
			if (loc != null) {
				query = "lat=" + loc.getLatitude() + "&lon=" + loc.getLongitude();
			}
		}
		// A city id of 0 or less means no city is chosen. With no position either, no request is
		// sent.
		if (query == null && prefs.getCityId() > 0) {
			query = "id=" + prefs.getCityId();
		}
		if (query != null) {
			// The fetch runs with search mode off and reports to onFinish.
			new WeatherFetchTask(context, query).setSearchMode(false).setListener(this).executeOnce();
		}
	}

	/** 第 dateType 天（1 到 7）的预报，没有时为 null */
	public DragViewState getForecast(int dateType) {
		// Example: dateType 1 returns index 0. dateType 8 with seven forecasts, or any day before
		// the first forecast, returns null.
		if (forecasts != null && dateType >= 1 && dateType <= forecasts.size()) {
			return forecasts.get(dateType - 1);
		}
		return null;
	}

	/**
	 * The icon of an OpenWeatherMap weather id in icon style iconType, from the assets
	 * weather/style&lt;iconType&gt;/&lt;name&gt;.png.
	 */
	public Bitmap getWeatherIcon(int weatherId, int iconType) {
		String name;
		// 800 maps to clear_sky, 801 to 803 to broken_clouds, and 804 and 700 to 799 to overcast.
		// Every other id, including ones above 804, uses rain.
		if (weatherId == 800) {
			name = "clear_sky";
		} else if (weatherId > 800 && weatherId < 804) {
			name = "broken_clouds";
		} else if (weatherId == 804 || (weatherId >= 700 && weatherId < 800)) {
			name = "overcast";
		} else {
			// 2xx thunderstorm, 3xx drizzle, 5xx rain, 6xx snow
			name = "rain";
		}
		InputStream in = null;
		try {
			in = context.getAssets().open("weather/style" + iconType + "/" + name + ".png");
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			// The stream is closed on every path. A close failure is ignored, because the decoded
			// bitmap or null is already the result.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 自动定位开启时监听位置变化 */
	public void startLocationUpdates() {
		if (!prefs.isAutomaticPositioning()) {
			return;
		}
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// The network provider is asked for updates at most every 30 minutes and after at
			// least 1000 metres of movement. A missing permission or an unknown provider is only
			// printed.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30 * 60 * 1000L, 1000f, this);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public void stopLocationUpdates() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		manager.removeUpdates(this);
	}

	private Location lastKnownLocation() {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Returns null when the permission is missing or the provider is unknown, so refresh()
			// falls back to the city id.
			return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public void onStart(int taskCode, boolean shouldNotify) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onFinish(int taskCode, boolean shouldNotify, Message message) {
		// A failed request keeps the last forecast.
		if (message != null && message.obj != null) {
			forecasts = (List<DragViewState>) message.obj;
			prefs.setWeatherTime(System.currentTimeMillis());
			// Listeners are called on a copy, so one may remove itself during the callback without
			// breaking the loop.
			for (WeatherListener listener : new ArrayList<WeatherListener>(listeners)) {
				listener.onWeatherUpdated();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// The new position is stored before refresh(), so the query is built from it at once.
		this.location = location;
		refresh();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
