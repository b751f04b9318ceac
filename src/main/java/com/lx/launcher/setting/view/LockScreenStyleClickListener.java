/*
 * Opens LockScreenStyleAct with startActivity, so no result returns here;
 * LockScreenSettingView.onResume reads the chosen style number and maps 1 to 6 onto a subtitle.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockScreenStyleAct;

class LockScreenStyleClickListener implements View.OnClickListener {

	final LockScreenSettingView page;

	LockScreenStyleClickListener(LockScreenSettingView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, LockScreenStyleAct.class);
		page.context.startActivity(intent);
	}
}
