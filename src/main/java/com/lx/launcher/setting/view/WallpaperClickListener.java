/*
 * Opens WallpaperPickAct from the owning SettingPanel with startActivity, so no result comes back
 * to the panel.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.WallpaperPickAct;

class WallpaperClickListener implements View.OnClickListener {
	final SettingPanel owner;
	WallpaperClickListener(SettingPanel settingpanel) {
		super();
		owner = settingpanel;
	}

	@Override
	public void onClick(View v) {
		// 选择壁纸
		Intent i = new Intent(owner.context, WallpaperPickAct.class);
		owner.activity.startActivity(i);
	}
}
