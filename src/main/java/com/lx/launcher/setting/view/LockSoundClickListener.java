/*
 * Launches LockSoundPickerAct under request code 22; the settings page counts that reply as
 * handled without using it, and onResume redraws the sound subtitle from LockScreenConfig.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockSoundPickerAct;

class LockSoundClickListener implements View.OnClickListener {

	final LockScreenSettingView page;

	LockSoundClickListener(LockScreenSettingView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, LockSoundPickerAct.class);
		page.activity.startActivityForResult(intent, 22);
	}
}
