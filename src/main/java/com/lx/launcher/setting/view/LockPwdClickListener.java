/*
 * Opens LockPwdAct without waiting for a result; the password row's on/off subtitle is refreshed
 * from LockScreenConfig in LockScreenSettingView.onResume instead.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockPwdAct;

class LockPwdClickListener implements View.OnClickListener {

	final LockScreenSettingView page;

	LockPwdClickListener(LockScreenSettingView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, LockPwdAct.class);
		page.context.startActivity(intent);
	}
}
