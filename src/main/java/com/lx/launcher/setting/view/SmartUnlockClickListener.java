/*
 * Opens SettingDeskItemsAct for the smart unlock toggle, seeded with the current enabled flag from
 * LockScreenConfig. The reply under request code 24 sets the row's on/off subtitle in
 * LockScreenSettingView, with a missing flag read as false.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class SmartUnlockClickListener implements View.OnClickListener {

	final LockScreenSettingView page;

	SmartUnlockClickListener(LockScreenSettingView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 900);
		intent.putExtra("extral_value", page.activity.getString(R.string.smart_unlock_text));
		intent.putExtra("extral_value1", 12);
		intent.putExtra("extral_boolean", page.lockConfig.isSmartUnlockEnabled());
		page.activity.startActivityForResult(intent, 24);
	}

}
