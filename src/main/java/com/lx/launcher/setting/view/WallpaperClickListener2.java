/*
 * Opens LockScreenPaperPickAct with startActivity, so nothing returns to the settings page and no
 * request code is attached, unlike the toggle rows.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockScreenPaperPickAct;

class WallpaperClickListener2 implements View.OnClickListener {

	final LockScreenSettingView page;

	WallpaperClickListener2(LockScreenSettingView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, LockScreenPaperPickAct.class);
		page.activity.startActivity(intent);
	}
}
