/*
 * Opens SettingDeskItemsAct on page 900 with the lock-launcher label and state text, 1 in
 * extral_value1 and the current isLockLauncher flag from prefs. The answer returns under request
 * code 52 to the owning activity.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class LockLauncherClickListener implements View.OnClickListener {
		final SettingPanel owner;

		LockLauncherClickListener(SettingPanel settingpanel) {
			super();
			owner = settingpanel;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
			intent.putExtra("PAGE", 900);
			intent.putExtra("extral_value", owner.activity.getString(R.string.lock_launcher));
			intent.putExtra("extral_value1", 1);
			intent.putExtra("extral_state", owner.activity.getString(R.string.lock_launcher_open));
			intent.putExtra("extral_boolean", owner.prefs.isLockLauncher());
			owner.activity.startActivityForResult(intent, 52);
		}
	}
