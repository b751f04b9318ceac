/*
 * Opens SettingDeskItemsAct for the lock style toggle, turning LauncherPrefs' lock theme into the
 * boolean extra (1 means on, anything else off). The reply under request code 20 writes back 1 or
 * 0 and updates the subtitle.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class LockStyleClickListener implements View.OnClickListener {

	final LockScreenSettingView page;

	LockStyleClickListener(LockScreenSettingView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 900);
		intent.putExtra("extral_value", page.activity.getString(R.string.wp8_lock_style));
		intent.putExtra("extral_value1", 10);
		intent.putExtra("extral_boolean", page.launcherConfig.getLockTheme() == 1 ? true : false);
		page.activity.startActivityForResult(intent, 20);
	}
}
