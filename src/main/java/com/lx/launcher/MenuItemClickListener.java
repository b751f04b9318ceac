/*
 * Dispatches clicks from the launcher's main menu and its add popup. Each view id maps to a
 * launcher action or an activity start, and the menu dialog is dismissed afterwards every time.
 * The shared Intent is created once and filled only by the branches that need it.
 */
package com.lx.launcher;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lx.launcher.setting.AppPickAct;
import com.lx.launcher.setting.SettingAct;
import com.lx.launcher.setting.ThemeMainAct;
import com.lx.launcher8pro2.R;

class MenuItemClickListener implements View.OnClickListener {
	
	final MenuDialog menu;
	
	MenuItemClickListener(MenuDialog menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.layout_menu_save:
			menu.launcher.cancelDrag();
			break;
		case R.id.layout_menu_add:
			menu.showAddPopup();
			break;

		case R.id.layout_menu_wallpaper:
			Intent themeIntent = new Intent(menu.launcher, ThemeMainAct.class);
			menu.launcher.startActivity(themeIntent);
			break;

		case R.id.layout_menu_setting:
			intent.setAction(Settings.ACTION_SETTINGS);
			menu.launcher.startActivity(intent);
			break;
		case R.id.layout_menu_more:
		case R.id.layout_menu_more_doc:
			intent.setClass(menu.launcher, MoreAct.class);
			menu.launcher.startActivity(intent);
			break;
		case R.id.layout_menu_refresh_app:
			menu.launcher.reloadAppList();
			break;
		case R.id.layout_menu_thoose_theme:
			menu.launcher.cycleAppGridStyle();
			break;
		case R.id.layout_menu_sort:
			menu.launcher.showSortMenu();
			break;
		case R.id.layout_menu_theme:
		case R.id.layout_menu_theme_new:
			intent.setClass(menu.launcher, SettingAct.class);
			intent.putExtra("from", 0);
			menu.launcher.startActivity(intent);
			break;
		case R.id.layout_menu_hide_app:
			intent.setClass(menu.launcher, AppPickAct.class);
			intent.putExtra("extral_text", menu.launcher.getString(R.string.choose_app));
			intent.putExtra("extral_muti", true);
			intent.putExtra("extral_set_pwd", true);
			// Request code 11 tags this picker's result when it returns to the launcher. The
			// extras ask for multi-select and a password step.
			menu.launcher.startActivityForResult(intent, 11);
			break;
		case R.id.layout_menu_search:
			intent.setClass(menu.launcher, AppPickAct.class);
			intent.putExtra("extral_muti", true);
			intent.putExtra("extral_batch_add", true);
			intent.putExtra("extral_text", menu.launcher.getString(R.string.choose_app));
			// Request code 13 keeps this batch-add picker result apart from the hide-app result
			// (11) and the single-pick result (4).
			menu.launcher.startActivityForResult(intent, 13);
			break;

		case R.id.layout_menu_applist_setting:
			intent.setClass(menu.launcher, SettingAct.class);
			intent.putExtra("extral_page", 2);
			menu.launcher.startActivity(intent);
			break;
		case R.id.pop_item1:
			menu.launcher.openDiyWidgetSettings();
			// Add-popup items must also dismiss popupDialog here, because the menu.dismiss() at
			// the end acts on the menu dialog.
			menu.popupDialog.dismiss();
			break;

		case R.id.pop_item2:
			intent.setClass(menu.launcher, AppPickAct.class);
			intent.putExtra("extral_text", menu.launcher.getString(R.string.choose_app));
			// This is the single-app picker: it sets no multi-select extra, and its result returns
			// with request code 4.
			menu.launcher.startActivityForResult(intent, 4);
			menu.popupDialog.dismiss();
			break;
		case R.id.pop_item3:
			menu.pickShortcut();
			menu.popupDialog.dismiss();
			break;
		case R.id.pop_item4:
			menu.launcher.addFolder();
			menu.popupDialog.dismiss();
			break;
		case R.id.pop_item5:
			menu.launcher.pickAppWidget();
			menu.popupDialog.dismiss();
			break;

		default:
			break;
		}
		// Runs for every id, unknown ones included, so any click closes the menu.
		menu.dismiss();
	}

}
