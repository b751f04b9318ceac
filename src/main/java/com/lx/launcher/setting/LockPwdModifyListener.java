/*
 * Opens PwdSetAct in modify mode (extral_modify true) for a result under request code 2, which
 * differs from code 1 used when enabling.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

class LockPwdModifyListener implements View.OnClickListener {

	final LockPwdAct activity;

	LockPwdModifyListener(LockPwdAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PwdSetAct.class);
		intent.putExtra("extral_modify", true);
		activity.startActivityForResult(intent, 2);
	}
}
