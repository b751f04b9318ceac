/*
 * Builds the settings panel for one weather element and writes the user's choices back into it.
 * init sets the menu type, title and pixel margins and opens WeatherPrefs. createView must come
 * after init, since it uses those values. It picks rows by element type: city and country toggles
 * with a label editor, drop-downs for show type and date, an icon pack button, or none of these. A
 * current-location button always follows. Clicks go through the helper listeners in this package,
 * and picker results come back through onActivityResult, which needs the location button from
 * createView.
 */
package com.solrano.widget.weather.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.api.WeatherPrefs;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.views.DropDowmLayout;
import com.solrano.widget.weather.WeatherElement;

public class WeatherElementSettingsView extends MenuItem2 implements
		ActivityResultListener {

	/**
	 * Pixel sizes from dimensionToPixels in init; zero until init runs.
	 */
	private int margin;
	private int smallMargin;
	/**
	 * The same object as model, cast once; the listeners read and write it directly.
	 */
	WeatherElement weatherElement;
	/**
	 * Set by createButton for the location button so onActivityResult can retitle it; null before
	 * createView.
	 */
	private Button locationButton;

	private WeatherPrefs locationProvider;
	/**
	 * One listener serves every drop-down built by createDropDown.
	 */
	private View.OnClickListener dropDownListener = new DropDownItemClickListener(this);

	public WeatherElementSettingsView(Context context, DragViewItem model) {
		super(context);
		this.model = model;
		// The cast throws ClassCastException if the model is not a WeatherElement.
		weatherElement = (WeatherElement) model;
	}

	@Override
	public void init() {
		type = 12289;
		title = context.getResources().getString(
				WidgetResources.String.item_weather_set);
		enabled = true;
		margin = (int) LayoutUtils.dimensionToPixels(context, 15);
		smallMargin = (int) LayoutUtils.dimensionToPixels(context, 10);

		locationProvider = new WeatherPrefs(context);
	}

	@Override
	public View createView() {
		int elementType = weatherElement.getElementType();
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setPadding(margin, 0, margin, margin);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Each branch preselects a drop-down with the stored one-based value minus one; for
		// example, show type 4 on types 770 to 772 selects temp_format_fahrenheit at index 3.
		// Types outside the listed ones get only the location rows.
		if (elementType == 769) {
			// show-name flags: bit 0 = city, bit 1 = country
			int showNameFlags = weatherElement.getShowName();
			container.addView(createToggleRow(
					WidgetResources.String.enable_city,
					isFlagSet(showNameFlags, 1)));
			container.addView(createToggleRow(
					WidgetResources.String.enable_country,
					hasFlag(showNameFlags, 2, true)));
			container.addView(createLabel(
					WidgetResources.String.location_separator_style, margin));
			container.addView(createEditRow(weatherElement.getLabel(),
					(int) LayoutUtils.dimensionToPixels(context, 5)));
		} else if (elementType == 773) {
			container.addView(createLabel(
					WidgetResources.String.select_display_way, smallMargin));
			container
					.addView(createDropDown(new int[] {
							WidgetResources.String.enable_text,
							WidgetResources.String.enable_icon },
							weatherElement.getShowType() - 1));
			container.addView(createLabel(
					WidgetResources.String.select_date, smallMargin));
			container.addView(createDropDown(new int[] {
					WidgetResources.String.select_date_day_1,
					WidgetResources.String.select_date_day_2,
					WidgetResources.String.select_date_day_3,
					WidgetResources.String.select_date_day_4,
					WidgetResources.String.select_date_day_5,
					WidgetResources.String.select_date_day_6,
					WidgetResources.String.select_date_day_7 },
					weatherElement.getDateType() - 1));
			container.addView(createLabel(WidgetResources.String.icon_pack,
					smallMargin));
			// Click type 1 makes IconTypeClickListener open the icon picker.
			container.addView(createButton(
					context.getString(WidgetResources.String.select_icon_pack),
					1));
		} else if (elementType == 774 || elementType == 775) {
			container.addView(createLabel(
					WidgetResources.String.select_date, smallMargin));
			container.addView(createDropDown(new int[] {
					WidgetResources.String.select_date_day_1,
					WidgetResources.String.select_date_day_2,
					WidgetResources.String.select_date_day_3,
					WidgetResources.String.select_date_day_4,
					WidgetResources.String.select_date_day_5,
					WidgetResources.String.select_date_day_6,
					WidgetResources.String.select_date_day_7 },
					weatherElement.getDateType() - 1));
		} else if (elementType == 770 || elementType == 771
				|| elementType == 772) {
			container.addView(createLabel(
					WidgetResources.String.temp_format, smallMargin));
			container.addView(createDropDown(new int[] {
					WidgetResources.String.temp_format_hide,
					WidgetResources.String.temp_format_celsius,
					WidgetResources.String.temp_format_celsius_c,
					WidgetResources.String.temp_format_fahrenheit,
					WidgetResources.String.temp_format_fahrenheit_f },
					weatherElement.getShowType() - 1));
			container.addView(createLabel(
					WidgetResources.String.select_date, smallMargin));
			container.addView(createDropDown(new int[] {
					WidgetResources.String.select_date_day_1,
					WidgetResources.String.select_date_day_2,
					WidgetResources.String.select_date_day_3,
					WidgetResources.String.select_date_day_4,
					WidgetResources.String.select_date_day_5,
					WidgetResources.String.select_date_day_6,
					WidgetResources.String.select_date_day_7 },
					weatherElement.getDateType() - 1));
		}

		container
				.addView(createLabel(
						WidgetResources.String.current_location,
						smallMargin));
		// Click type 2 both wires up the location picker and stores this button in locationButton.
		container.addView(createButton(currentLocationName(),
				2));
		return container;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches also require non-null data, so a result with no intent is ignored even for
		// the city picker, which does not read it.
		if (resultCode == Activity.RESULT_OK) {
			// 258: icon picker, 259: city picker
			if (null != data
					&& requestCode == 258) {
				// A missing icon_type extra falls back to 1.
				int iconType = data.getIntExtra(
						"icon_type", 1);
				weatherElement.setIconType(iconType);
			} else if (null != data
					&& requestCode == 259) {
				// The name is read again from WeatherPrefs rather than from the intent, and then
				// the element is asked to refresh its weather.
				locationButton.setText(currentLocationName());
				weatherElement.requestWeatherRefresh();
			}
		}
	}

	private View createLabel(int labelId, int topMargin) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, topMargin, 0, 0);
		TextView textView = new TextView(context);
		textView.setTextSize(16);
		textView.setTextColor(0xff8d8d8d);
		textView.setText(labelId);
		textView.setSingleLine();
		textView.setLayoutParams(params);
		return textView;
	}

	private View createDropDown(int[] labels, int selectedIndex) {
		DropDowmLayout dropDownLayout = new DropDowmLayout(context, null);
		dropDownLayout.setItemMargins(0, 5, 0, 0);
		dropDownLayout.addItemsById(labels, dropDownListener);
		// The stored setting's zero-based index is passed to toggleItem with false.
		dropDownLayout.toggleItem(selectedIndex, false);
		return dropDownLayout;
	}

	private View createToggleRow(int labelId, boolean checked) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(0, margin, 0, 0);
		layout.addView(createTextCell(labelId));
		ImageView checkView = new ImageView(context);
		// The check view's id and the listener's element id are both the label id, which
		// ShowNameClickListener compares with enable_city and enable_country.
		checkView.setOnClickListener(new ShowNameClickListener(this, labelId,
				checkView));
		checkView.setId(labelId);
		setCheckIcon(checkView, checked);
		layout.addView(checkView);
		return layout;
	}

	private View createTextCell(int labelId) {
		TextView textView = new TextView(context);
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		textView.setText(labelId);
		textView.setSingleLine();
		// Zero width with weight 1 lets the text take the row's spare width, which pushes the
		// check icon to the end.
		textView.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return textView;
	}

	private View createEditRow(String location, int topMargin) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A non-positive top margin leaves the params with their default margins.
		if (topMargin > 0) {
			params.setMargins(0, topMargin, 0, 0);
		}
		EditText editText = new EditText(context);
		editText.setBackgroundColor(0xff626262);
		editText.setTextColor(Color.WHITE);
		editText.setPadding(smallMargin, smallMargin, smallMargin, smallMargin);
		editText.setText(location);
		editText.setLayoutParams(params);
		editText.setSingleLine();
		editText.addTextChangedListener(new LabelTextWatcher(this));
		return editText;
	}

	private View createButton(String text, int clickType) {
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(0,
				(int) LayoutUtils.dimensionToPixels(context, 5), 0, 0);
		Button button = new Button(context);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(Color.WHITE);
		button.setPadding(smallMargin, smallMargin, smallMargin, smallMargin);
		button.setBackgroundResource(WidgetResources.Drawable2.button_white);
		button.setLayoutParams(buttonParams);
		button.setOnClickListener(new IconTypeClickListener(this, clickType));
		// If createView runs again, locationButton points to the newest location button.
		if (clickType == 2) {
			locationButton = button;
		}
		return button;
	}

	// with offset, the masked value is shifted right by one before the test
	boolean hasFlag(int flags, int flagBit, boolean offset) {
		boolean result = false;
		if (offset) {
			// Example with offset: flags 3 and flagBit 2 give (2 >> 1) = 1, so the result is true;
			// flags 1 gives 0, so it is false.
			result = ((flags & flagBit) >> 1) != 0;
		} else {
			result = (flags & flagBit) != 0;
		}
		return result;
	}

	/**
	 * Plain bit test without the shift; flags 3 and flagBit 1 give true.
	 */
	boolean isFlagSet(int flags, int flagBit) {
		return hasFlag(flags, flagBit, false);
	}

	/**
	 * Request code 258 is the one onActivityResult treats as the icon result, and this view is
	 * passed as the result listener.
	 */
	final void openIconPicker(int iconType) {
		weatherElement.pickWeatherIcon(
				258, this);
	}

	/**
	 * Uses request code 259, which onActivityResult matches to re-read the city name and refresh
	 * the weather.
	 */
	final void openLocationPicker() {
		weatherElement.pickWeatherCity(
				259,
				this);
	}

	private String currentLocationName() {
		String cityName = locationProvider.getCityName();
		// A null or an empty stored name both fall back to the current_location text.
		if (TextUtils.isEmpty(cityName)) {
			cityName = context
					.getString(WidgetResources.String.current_location);
		}
		return cityName;
	}
}
