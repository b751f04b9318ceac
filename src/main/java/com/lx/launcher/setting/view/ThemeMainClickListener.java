/*
 * Opens ThemeMainAct from the owning SettingPanel; it uses startActivity, so no result returns to
 * the panel.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.ThemeMainAct;

class ThemeMainClickListener implements View.OnClickListener{
	final SettingPanel owner;
	ThemeMainClickListener(SettingPanel settingpanel) {
		super();
		owner = settingpanel;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.context, ThemeMainAct.class);
		owner.activity.startActivity(i);
	}
}
