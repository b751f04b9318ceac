/*
 * Opens SettingDeskItemsAct for the lock-screen status bar toggle, mapping the stored state to a
 * boolean (1 on, anything else off). The reply under request code 21 stores 1 or 0 in
 * LockScreenConfig and updates the row subtitle.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class StatusBarClickListener2 implements View.OnClickListener {

	final LockScreenSettingView page;

	StatusBarClickListener2(LockScreenSettingView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 900);
		intent.putExtra("extral_value", page.activity.getString(R.string.is_show_lock_statusbar));
		intent.putExtra("extral_value1", 11);
		intent.putExtra("extral_boolean", page.lockConfig.getStatusBarState() == 1 ? true : false);
		page.activity.startActivityForResult(intent, 21);
	}
}
