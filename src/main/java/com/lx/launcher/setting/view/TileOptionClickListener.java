/*
 * Dispatches clicks on a tile's settings screen by view id. Color rows open a color picker, and
 * icon rows call the host's image picker. Open-mode and light rows open a choice screen seeded
 * with the current value, and the second-picture row opens an icon picker seeded with the tile's
 * current icon. Confirm ends the activity with the tile in the result, and cancel ends it without
 * data. Each sub-screen uses its own request code (1, 5, 9, 33, 34, 35), and those codes are how
 * returning results can be told apart.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher.AnallApp;
import com.lx.launcher.setting.ColorPickerAct;
import com.lx.launcher.setting.IconPickAct;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher.setting.SettingLightItemsAct;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

class TileOptionClickListener implements View.OnClickListener {
	
	TileOptionClickListener(TileSettingView host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_edit_cell_choose_textcolor_layout:
			showColorPicker(R.id.act_edit_cell_choose_textcolor_layout);
			return;
		
		// The background row passes the bgcolor layout id rather than its own id, because
		// showColorPicker recognizes the background case by that id.
		case R.id.tile_bg_color:
			showColorPicker(R.id.act_edit_cell_choose_bgcolor_layout);
			return;
		
		case R.id.select_icon:
		case R.id.select_icon_btn:
			host.pickImage();
			return;
		
		case R.id.confirm_btn_text:
			// Confirm builds a fresh intent holding only the tile data, unlike removal, which
			// reuses the launching intent.
			Intent intent = new Intent();
			host.tileInfo.saveToIntent(intent);
			host.activity.setResult(Activity.RESULT_OK, intent);
			host.activity.finish();
			return;
		
		case R.id.tile_open_mode:
			// Each choice screen gets a page number (100, 200, 300) and the current value. Open
			// mode is held in the tile's screen field, light mode in rowIndex and the light-long
			// row in colIndex, returning under 33, 34 and 35.
			intent = new Intent(host.context, SettingLightItemsAct.class);
			intent.putExtra("page", 100);
			intent.putExtra("item", host.tileInfo.screen);
			host.activity.startActivityForResult(intent, 33);
			return;
		
		case R.id.tile_light_mode:
			intent = new Intent(host.context, SettingLightItemsAct.class);
			intent.putExtra("page", 200);
			intent.putExtra("item", host.tileInfo.rowIndex);
			host.activity.startActivityForResult(intent, 34);
			return;
		
		case R.id.tile_light_long:
			intent = new Intent(host.context, SettingLightItemsAct.class);
			intent.putExtra("page", 300);
			intent.putExtra("item", host.tileInfo.colIndex);
			host.activity.startActivityForResult(intent, 35);
			return;
		
		case R.id.tile_second_pic:
			intent = new Intent(host.context, IconPickAct.class);
			Bundle bundle = new Bundle();
			// Only the low 12 bits of cellType are compared. Types 1 and 3 take the current icon
			// from the iconPath file. Other types use the cached icon of the launch component's
			// app. If no icon is found, the bundle carries only the aspect values.
			if ((host.tileInfo.cellType & 0xFFF) == 1 || (host.tileInfo.cellType & 0xFFF) == 3) {
				LauncherUtil.saveBitmapToBundle(bundle, LauncherUtil.loadBitmapFile(host.tileInfo.iconPath));
			} else if (host.tileInfo.intent != null) {
				ComponentName compName = host.tileInfo.intent.getComponent();
				if (compName != null) {
					AppInfo appInfo = ((AnallApp) host.activity.getApplication()).getLauncherModel().getAllAppsModel()
							.findApp(compName.getPackageName(), compName.getClassName());
					if (appInfo != null) {
						LauncherUtil.saveBitmapToBundle(bundle, appInfo.icon);
					}
				}
			}
			// The tile's span is sent as the aspect ratio; for example, a 2x1 tile gives aspectX 2
			// and aspectY 1.
			bundle.putInt("aspectX", host.tileInfo.spanX);
			bundle.putInt("aspectY", host.tileInfo.spanY);
			intent.putExtras(bundle);
			host.activity.startActivityForResult(intent, 9);
			return;
		
		case R.id.cancel_btn_text:
			// Cancel returns RESULT_CANCELED with no intent, so no tile data goes back.
			host.activity.setResult(Activity.RESULT_CANCELED);
			host.activity.finish();
			return;
		
		case R.id.pic_position_linear:
			intent = new Intent(host.context, SettingDeskItemsAct.class);
			// Page 700 receives only the value of getGravityNibble0 and returns under request 5.
			intent.putExtra("PAGE", 700);
			intent.putExtra("extral_value", host.tileInfo.getGravityNibble0());
			host.activity.startActivityForResult(intent, 5);
			return;
		
		default:
			return;
		}
	}
	
	/**
	 * The argument is a view id, not a color. Only the background id adds type 1 and the
	 * facade-settings title. Both pickers share request code 1, so "changeid" is the one value
	 * that tells them apart on return.
	 */
	private void showColorPicker(int color) {
		Intent intent = new Intent(host.context, ColorPickerAct.class);
		if (color == R.id.act_edit_cell_choose_bgcolor_layout) {
			intent.putExtra("extral_type", 1);
			intent.putExtra("extral_title", host.activity.getString(R.string.facade_settings));
		}
		intent.putExtra("changeid", color);
		host.activity.startActivityForResult(intent, 1);
	}
	
	final TileSettingView host;
	
}
