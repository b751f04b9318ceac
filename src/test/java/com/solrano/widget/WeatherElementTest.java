/*
 * Tests the weather elements against stub servers that startServer starts once for the whole
 * class. The temperature element (addElement 2, 1) begins with the "unknown" placeholder. After a
 * city is found in WeatherCityActivity and that result reaches the editor, it shows the fetched
 * temperature. The summary element (2, 4), in icon mode, sizes itself by the icon style that
 * WeatherIconActivity returns. Each picker is built from a copy of the editor's recorded request,
 * and its result is delivered back with receiveResult.
 */
package com.solrano.widget;

import static com.lx.launcher.testing.Waits.waitFor;
import static com.solrano.widget.EditWidgetTest.addElement;
import static com.solrano.widget.EditWidgetTest.clickItem;
import static com.lx.launcher.testing.Views.find;
import static com.solrano.widget.EditWidgetTest.openMenu;
import static com.solrano.widget.EditWidgetTest.startEditor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lx.launcher.testing.StubServers;
import com.lx.launcher8pro2.R;
import com.solrano.widget.api.WeatherPrefs;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.info.WidgetItemData;
import com.solrano.widget.weather.WeatherElement;
import com.solrano.widget.weather.WeatherManager;
import com.solrano.widget.weather.settings.WeatherElementSettingsView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class WeatherElementTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// @BeforeClass runs once before any test here, so both tests share the same stub servers.
		StubServers.start();
	}

	static String text(DragView weather) {
		// The element's changed info is cast to WidgetItemData, so this helper works only for
		// elements whose info has that type.
		return ((WidgetItemData) weather.getChangedInfo()).text;
	}

	@Test
	public void temperatureElementShowsTheWeatherOfTheCityFound() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		EditWidgetActivity editor = startEditor(app);
		final DragView temp = addElement(editor, 2, 1);
		// With no city chosen, the text is unknown_message filled in with the temperature label.
		assertEquals(String.format(app.getString(R.string.unknown_message),
				app.getString(R.string.child_weather_temp)), text(temp));

		// The weather settings' location button opens the city search.
		find(openMenu(editor, temp, WeatherElementSettingsView.class), Button.class,
				app.getString(R.string.current_location)).performClick();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("WidgetIntent.PickWeatherCity", request.intent.getAction());
		// A copy of the request, with its class set, starts the city search so the recorded
		// request stays intact for receiveResult.
		final WeatherCityActivity search = Robolectric.buildActivity(WeatherCityActivity.class,
				new Intent(request.intent).setClass(app, WeatherCityActivity.class)).setup().get();
		((EditText) search.findViewById(R.id.et_key)).setText("lond");
		search.findViewById(R.id.iv_search).performClick();
		final ListView cities = (ListView) search.findViewById(R.id.lv_weather_city);
		waitFor(() -> cities.getAdapter().getCount() > 0);
		assertEquals(1, cities.getAdapter().getCount());
		clickItem(cities, 0);
		// Clicking the row already stores the city's name and id in WeatherPrefs, before the
		// editor receives any result.
		assertEquals("London", new WeatherPrefs(app).getCityName());
		assertEquals(2643743, new WeatherPrefs(app).getCityId());

		// The chosen city's forecast is fetched and shown: day 1 is 285.15 K.
		shadowOf(editor).receiveResult(request.intent, shadowOf(search).getResultCode(),
				shadowOf(search).getResultIntent());
		// 285.15 K minus 273.15 gives 12.0, formatted as "%.1f" in the default locale. The fetch
		// is asynchronous, so the test polls until the text changes.
		waitFor(() -> text(temp).equals(String.format("%.1f", 12.0)));
		assertEquals(String.format("%.1f", 12.0), text(temp));
	}

	/** In icon mode the summary element draws the forecast's icon in the style picked in WeatherIconActivity. */
	@Test
	public void summaryIconFollowsThePickedIconStyle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Setting the city id directly and refreshing skips the search, so a forecast is available
		// for the icon.
		new WeatherPrefs(app).setCityId(2988507);
		WeatherManager.getInstance(app).refresh();
		EditWidgetActivity editor = startEditor(app);
		final DragView summary = addElement(editor, 2, 4);
		((WeatherElement) summary).setShowType(2);
		// The test icons of style N are (24 + 8N) px square: style 2 gives 40.
		waitFor(() -> summary.getLayoutParams().width == 40);
		// 40 px is the size the comment above gives for style 2.
		assertEquals(40, summary.getLayoutParams().width);

		find(openMenu(editor, summary, WeatherElementSettingsView.class), Button.class,
				app.getString(R.string.select_icon_pack)).performClick();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("WidgetIntent.PickWeatherIcon", request.intent.getAction());
		WeatherIconActivity icons = Robolectric.buildActivity(WeatherIconActivity.class,
				new Intent(request.intent).setClass(app, WeatherIconActivity.class)).setup().get();
		final ListView list = (ListView) icons.findViewById(R.id.lv_weather_icon);
		// The icon list loads asynchronously and should offer three styles.
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Picking row 2 sets icon type 4, and 24 + 8 × 4 = 56 px is the width that follows.
		clickItem(list, 2);
		shadowOf(editor).receiveResult(request.intent, shadowOf(icons).getResultCode(),
				shadowOf(icons).getResultIntent());
		assertEquals(4, ((WeatherElement) summary).getIconType());
		assertEquals(56, summary.getLayoutParams().width);
	}
}
