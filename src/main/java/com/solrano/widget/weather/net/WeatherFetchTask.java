/*
 * Fetches weather data over HTTP in one of two modes and parses the JSON reply into a list for the
 * caller. In search mode the reply is read as matching cities, each turned into an ItemSetting.
 * Otherwise it is read as a seven-day daily forecast, each day turned into a DragViewState, while
 * the forecast's city id, name and country are written to WeatherPrefs. runTask does the request
 * and the parsing and fills one list field, and buildMessage then hands that list out as the
 * message object.
 */
package com.solrano.widget.weather.net;

import android.content.Context;
import android.os.Message;
import android.util.JsonReader;

import com.app.common.http.HttpClient;
import com.app.common.net.HttpConnector;
import com.app.common.task.SingleExecuteTask;
import com.solrano.widget.api.DragViewState;
import com.solrano.widget.api.ItemSetting;
import com.solrano.widget.api.WeatherPrefs;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WeatherFetchTask extends SingleExecuteTask {
	/**
	 * Filled only by parseCities; stays null until a search-mode run gets a reply that is not
	 * marked failed.
	 */
	private List<ItemSetting> cities;
	private List<DragViewState> forecasts;
	/**
	 * False by default, so a task not configured through setSearchMode fetches the forecast.
	 */
	private boolean searchMode;
	private String query;

	public WeatherFetchTask(Context context, String str) {
		super(context);
		query = str;
	}

	/**
	 * Returns this so the mode can be set in the same expression that constructs the task.
	 */
	public WeatherFetchTask setSearchMode(boolean searchMode) {
		this.searchMode = searchMode;
		return this;
	}

	@Override
	protected String runTask(String... args) {
		// The mode picks the endpoint; query is handed to HttpClient.request alongside it rather
		// than appended here.
		String baseUrl = searchMode ? "http://api.openweathermap.org/data/2.5/find?type=like"
				: "http://api.openweathermap.org/data/2.5/forecast/daily?cnt=7";
		HttpConnector result = HttpClient.request(context, baseUrl, query);
		// On a failed request neither parser runs, so the matching list field keeps its previous
		// value, which is null on a first run.
		if (!result.failed) {
			if (searchMode) {
				parseCities(result.stream);
			} else {
				parseForecast(result.stream);
			}
		}
		// The returned string is always empty; results travel through the list fields and
		// buildMessage instead.
		return "";
	}

	@Override
	protected Message buildMessage() {
		Message msg = Message.obtain();
		// msg.obj is a List<ItemSetting> in search mode and a List<DragViewState> otherwise.
		if (searchMode) {
			msg.obj = cities;
		} else {
			msg.obj = forecasts;
		}
		return msg;
	}

	private void parseForecast(InputStream inputStream) {
		// The list is created before parsing starts, so after a parse error it still holds the
		// days read up to that point.
		forecasts = new ArrayList<DragViewState>();
		WeatherPrefs prefStore = new WeatherPrefs(context);
		try {
			JsonReader reader = new JsonReader(new InputStreamReader(
					inputStream, "UTF-8"));
			reader.beginObject();
			while (reader.hasNext()) {
				// Field names are lowercased before matching, so key case does not matter; unknown
				// keys go through skipValue so the reader stays in step with the nesting.
				String fieldName = reader.nextName().toLowerCase();
				if ("city".equals(fieldName)) {
					reader.beginObject();
					while (reader.hasNext()) {
						fieldName = reader.nextName().toLowerCase();
						if ("id".equals(fieldName)) {
							// Side effect: the forecast's city id, name and country overwrite the
							// values stored in WeatherPrefs.
							prefStore.setCityId(reader.nextInt());
						} else if ("name".equals(fieldName)) {
							prefStore.setCityName(reader.nextString());
						} else if ("country".equals(fieldName)) {
							prefStore.setCountry(reader.nextString());
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
				} else if ("list".equals(fieldName)) {
					reader.beginArray();
					while (reader.hasNext()) {
						// DragViewState is used as a plain holder: X = temp.day, Y = temp.min,
						// Width = temp.max, Id = humidity, Gravity = weather id, Text = weather
						// description, Height = speed, Flags = deg.
						DragViewState viewState = new DragViewState();
						reader.beginObject();
						while (reader.hasNext()) {
							fieldName = reader.nextName().toLowerCase();
							if ("temp".equals(fieldName)) {
								reader.beginObject();
								while (reader.hasNext()) {
									fieldName = reader.nextName().toLowerCase();
									if ("day".equals(fieldName)) {
										viewState.setX(reader.nextDouble());
									} else if ("min"
											.equals(fieldName)) {
										viewState.setY(reader.nextDouble());
									} else if ("max"
											.equals(fieldName)) {
										viewState.setWidth(reader.nextDouble());
									} else {
										reader.skipValue();
									}
								}
								reader.endObject();
							} else if ("humidity".equals(fieldName)) {
								viewState.setId(reader.nextInt());
							} else if ("weather".equals(fieldName)) {
								// If the weather array has several entries, each one overwrites
								// Gravity and Text, so the last entry wins.
								reader.beginArray();
								while (reader.hasNext()) {
									reader.beginObject();
									while (reader.hasNext()) {
										fieldName = reader.nextName()
												.toLowerCase();
										if ("id".equals(fieldName)) {
											viewState.setGravity(reader
													.nextInt());
										} else if ("description"
												.equals(fieldName)) {
											viewState.setText(reader
													.nextString());
										} else {
											reader.skipValue();
										}
									}
									reader.endObject();
								}
								reader.endArray();
							} else if ("speed".equals(fieldName)) {
								viewState.setHeight(reader.nextDouble());
							} else if ("deg".equals(fieldName)) {
								viewState.setFlags(reader.nextInt());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();
						forecasts.add(viewState);
					}
					reader.endArray();
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (Exception e) {
			// Any exception, such as an I/O or malformed JSON error, is only printed; runTask
			// still returns normally.
			e.printStackTrace();
		}
	}

	private void parseCities(InputStream inputStream) {
		cities = new ArrayList<ItemSetting>();
		try {
			JsonReader reader = new JsonReader(new InputStreamReader(
					inputStream, "UTF-8"));
			reader.beginObject();
			while (reader.hasNext()) {
				String fieldName = reader.nextName().toLowerCase();
				if ("list".equals(fieldName)) {
					reader.beginArray();
					while (reader.hasNext()) {
						// ItemSetting fields hold Type = city id, Title = name, Summary =
						// sys.country.
						ItemSetting city = new ItemSetting();
						reader.beginObject();
						while (reader.hasNext()) {
							fieldName = reader.nextName().toLowerCase();
							if ("id".equals(fieldName)) {
								city.setType(reader.nextInt());
							} else if ("name".equals(fieldName)) {
								city.setTitle(reader.nextString());
							} else if ("sys".equals(fieldName)) {
								reader.beginObject();
								while (reader.hasNext()) {
									fieldName = reader.nextName().toLowerCase();
									if ("country".equals(fieldName)) {
										city.setSummary(reader.nextString());
									} else {
										reader.skipValue();
									}
								}
								reader.endObject();
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();
						// entries without a positive id are dropped
						if (city.getType() > 0) {
							cities.add(city);
						}
					}
					reader.endArray();
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
