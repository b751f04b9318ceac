/*
 * Lets the caller pick a color on two tabs and returns the value and name through returnColor. The
 * first tab holds a scrolling grid of twenty preset swatches that depend on extral_type. Below
 * them are four custom slots kept in the custom_color preferences and edited through a
 * ColorPickerDialog. A bottom button triggers ColorPickerResetListener. The second tab is a
 * four-column grid of 128 more colors named by ColorNameResolver. The static saveCustomColor lets
 * listener classes write a slot through the instance method.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotor.colorpick.ColorPanelView;
import com.talnotor.colorpick.ColorPickerDialog;
import com.app.common.util.LayoutUtils;
import com.app.common.util.NumberUtils;
import com.lx.launcher.setting.adapter.ColorPanelAdapter;
import com.lx.launcher.setting.bean.ConfigItem;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher.view.DivideLayout;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 专门用于选择颜色的Activity
 */
public class ColorPickerAct extends ViewPageAct {

	/**
	 * Package-visible flag that this class never reads or writes.
	 */
	boolean colorPicked;

	// 供监听器类保存自定义颜色
	static void saveCustomColor(ColorPickerAct act, int color, int index) {
		act.saveCustomColor(color, index);
	}

	@Override
	protected void initPages() {
		// extral_type changes the presets: 1 replaces white with color_145, and 2 drops color_13
		// and appends translucent.
		int type = getIntent().getIntExtra("extral_type", 0);
		String extraText = getIntent().getStringExtra("extral_text");
		if(null == extraText || "".equals(extraText)){
			extraText = getString(R.string.select_colors);
		}
		String extraTitle = getIntent().getStringExtra("extral_title");
		if(null == extraTitle || "".equals(extraTitle)){
			extraTitle = getString(R.string.settings);
		}
		titleView.setText(extraTitle);
		RelativeLayout container = new RelativeLayout(this);
		Button button = new Button(this);
		button.setText(R.string.custom_colors);
		button.setTextColor(getTabTextColors());
		button.setBackgroundResource(getButtonBackground());
		int padding = Math.round(LayoutUtils.dimensionToPixels(this, 12));
		RelativeLayout.LayoutParams params = LayoutUtils.createRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(padding, padding / 2, padding, padding / 2);
		// The button is pinned to the bottom, and the panel is laid out ABOVE it by the btn1 id,
		// which is assigned before layout takes place.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container.addView(button, params);
		button.setId(R.id.btn1);
		ArrayList<ConfigItem> presetColors = buildPresetColors(type);
		View panel = createColorPanel(presetColors, true);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ABOVE, R.id.btn1);
		container.addView(panel, params);
		addTab(extraText, container);
		
		ArrayList<ConfigItem> names = buildAllColors();
		addTab(getString(R.string.more_colors), createMoreColorsGrid(names));
		button.setOnClickListener(new ColorPickerResetListener(this));
		
	}
	
	/**
	 * The dialog opens at white with an alpha slider, so translucent custom colors are possible;
	 * its OK listener receives the panel that is to change.
	 */
	void showCustomColorDialog(ColorPanelView panelView){
		ColorPickerDialog dialog = new ColorPickerDialog(this, Color.WHITE);
		dialog.setAlphaSliderVisible(true);
		dialog.setButton(this.getString(R.string.ok), new ColorPickerConfirmListener(this, dialog, panelView));
		dialog.setButton2(getString(R.string.cancel), new ColorPickerNoOpListener(this));
		dialog.show();
	}
	
	/**
	 * Writes extral_value and extral_name onto the launching intent and finishes the page with
	 * RESULT_OK.
	 */
	void returnColor(int color, String name){
		Intent intent = getIntent();
		intent.putExtra("extral_value", color);
		intent.putExtra("extral_name", name);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private GridView createMoreColorsGrid(ArrayList<ConfigItem> names){
		int space = (int) LayoutUtils.dimensionToPixels(this, 12);
		GridView grid = new GridView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// A transparent selector hides the grid's default press highlight over the swatches.
		grid.setSelector(new ColorDrawable(0x0));
		grid.setLayoutParams(params);
		grid.setNumColumns(4);
		grid.setHorizontalSpacing(space);
		grid.setVerticalSpacing(space);
		grid.setPadding(space, space, space, space);
		grid.setAdapter(new ColorPanelAdapter(this, names, ThemeConfig.getThemeMode()));
		grid.setOnItemClickListener(new ColorItemClickListener(this, names));
		return grid;
	}
	
	/**
	 * 创建颜色选择区域
	 * @param colors 用于生成内容的颜色值和颜色名集合
	 * @param customEnable 是否支持自定义颜色
	 */
	private View createColorPanel(ArrayList<ConfigItem> colors, boolean customEnable){
		int length = colors.size();
		android.view.View.OnLongClickListener longClickListener = null;
		int padding = (int) LayoutUtils.dimensionToPixels(this, 12);
		View.OnClickListener clickListener = new ColorPickerClickListener(this);
		// Four columns with five gaps; for example, a screen 1080 px wide with a 36 px gap gives
		// (1080 - 180) / 4 = 225 px square swatches.
		int width = (getResources().getDisplayMetrics().widthPixels - padding * 5) / 4;
		
		ScrollView scrollView = new ScrollView(this);
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(container);
		DivideLayout divide = null;
		for(int i = 0; i < length; i++){
			// A new row starts at the first item and at every fourth item, so 20 presets fill five
			// rows.
			if(null == divide || i % 4 == 0){
				divide = new DivideLayout(this);
				divide.setItemWidth(width);
				divide.setPadding(0, padding, 0, 0);
				container.addView(divide);
			}
			ColorPanelView panel = new ColorPanelView(this);
			int color = colors.get(i).getValue();
			
			panel.setOnClickListener(clickListener);
			panel.setColor(color);
			// The view id carries the color value, so a click handler can read the color straight
			// from the id.
			panel.setId(color);
			divide.addView(panel, new ViewGroup.LayoutParams(width, width));
		}
		// The custom section shows a caption row as tall as one swatch, followed by a single row
		// of four slots.
		if(customEnable){
			longClickListener = new ColorPanelLongClickListener(this);
			TextView label = new TextView(this);
			label.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			container.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
			label.setText(R.string.custom_colors_info);
			label.setTextColor(getTabTextColors());
			label.setPadding(padding, 0, 0, 0);
			label.setTextSize(16);
			
			int[] customColors = loadCustomColors();
			divide = new DivideLayout(this);
			divide.setItemWidth(width);
			divide.setPadding(0, padding, 0, 0);
			container.addView(divide);
			
			for(int i = 0; i < customColors.length; i++){
				ColorPanelView panel = new ColorPanelView(this);
				divide.addView(panel, new ViewGroup.LayoutParams(width, width));
				panel.setOnLongClickListener(longClickListener);
				// The tag holds slot index 0 to 3, the same range saveCustomColor accepts.
				panel.setTag(i);
				panel.setOnClickListener(clickListener);
				panel.setColor(customColors[i]);
				panel.setId(customColors[i]);
			}
		}
		return scrollView;
	}
	
	/**
	 * Every type yields 20 colors: 17 base colors plus three more. For example, type 0 gives base,
	 * color_13, white and black, while type 2 gives base, white, black and translucent.
	 */
	private ArrayList<ConfigItem> buildPresetColors(int type){
		ArrayList<ConfigItem> colors = buildBaseColors();
		Resources resources = getResources();
		if(type != 2){
			ConfigItem item = new ConfigItem();
			item.setValue(resources.getColor(R.color.color_13));
			item.setName(resources.getString(R.string.color_13));
			colors.add(item);
		}
		ConfigItem item = new ConfigItem();
		if(type != 1){
			item.setValue(resources.getColor(R.color.white));
			item.setName(resources.getString(R.string.white));
		}else {
			item.setValue(resources.getColor(R.color.color_145));
			item.setName(resources.getString(R.string.color_145));
		}
		colors.add(item);
		item = new ConfigItem();
		item.setValue(resources.getColor(R.color.black));
		item.setName(resources.getString(R.string.black));
		colors.add(item);
		if(type == 2){
			item = new ConfigItem();
			item.setValue(resources.getColor(R.color.translucent));
			item.setName(resources.getString(R.string.translucent));
			colors.add(item);
		}
		return colors;
	}
	
	/**
	 * Used as the delimiter for the stored custom colors; a minus sign in a negative color cannot
	 * clash with it.
	 */
	final static String separator = File.separator;
	
	private int[] loadCustomColors() {
		int[] colors = new int[4];
		// Each slot defaults to -1, which is opaque white, whenever nothing is stored or the
		// stored value does not split into exactly four parts.
		Arrays.fill(colors, -1);
		SharedPreferences preferences = getSharedPreferences("custom_color", 0);
		String custom_color = preferences.getString("custom_color", "");
		String[] cs;
		// The saved string ends with a separator, and String.split drops trailing empty strings,
		// so a well-formed value still yields four parts.
		if(!TextUtils.isEmpty(custom_color) && (cs = custom_color.split(separator)) != null && cs.length == 4){
			for(int i = 0; i < 4; i++){
				colors[i] = NumberUtils.parseInt(cs[i]);
			}
		}
		return colors;
	}

	void saveCustomColor(int color, int index) {
		int[] colors = loadCustomColors();
		// An index outside 0 to 3 is silently ignored and nothing is written.
		if(0 <= index && index < colors.length){
			colors[index] = color;
			StringBuilder custom = new StringBuilder();
			int length = colors.length;
			for(int i = 0; i < length; i++){
				custom.append(colors[i]).append(separator);
			}
			SharedPreferences preferences = getSharedPreferences("custom_color", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("custom_color", custom.toString());
			// commit writes synchronously, so the next loadCustomColors call already sees the new value.
			editor.commit();
		}
	}
	
	private ArrayList<ConfigItem> buildAllColors(){
		ArrayList<ConfigItem> names = new ArrayList<ConfigItem>();
		// Walks color_127 down to color_0 and collects 128 entries, so the list comes out in
		// descending resource order.
		int i = 127;
		for(; i > -1; i--){
			int id = LayoutUtils.getResourceId(this, "color_" + i, "color");
			ConfigItem item = new ConfigItem();
			int value = getResources().getColor(id);
			item.setValue(value);
			item.setName(ColorNameResolver.getInstance().getColorName(value));
			names.add(item);
		}
		return names;
	}
	
	private ArrayList<ConfigItem> buildBaseColors(){
		ArrayList<ConfigItem> colors = new ArrayList<ConfigItem>();
		// Takes color_128 through color_144, 17 entries, each named by the string resource that
		// has the same name.
		for(int i = 128; i < 145; i++){
			int id = LayoutUtils.getResourceId(this, "color_" + i, "color");
			ConfigItem item = new ConfigItem();
			int value = getResources().getColor(id);
			item.setValue(value);
			id = LayoutUtils.getResourceId(this, "color_" + i, "string");
			String name = getResources().getString(id);
			item.setName(name);
			colors.add(item);
		}
		return colors;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}

}
