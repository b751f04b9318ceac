package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;


class WallpaperClickListener implements View.OnClickListener {
	final SettingPanel owner;
	WallpaperClickListener(SettingPanel settingpanel) {
		super();
		owner = settingpanel;
	}

	@Override
	public void onClick(View v) {
		// 选择壁纸
		Intent i = new Intent().setClassName(owner.context, "com.lx.launcher.setting.WallpaperPickAct");
		// Started without a request code, so no result returns to this panel.
		owner.activity.startActivity(i);
	}
}
