/*
 * Any click closes the hidden-app password screen through finishWithResult with false, whichever
 * view was clicked.
 */
package com.lx.launcher.setting;

import android.view.View;

class HiddenAppPwdToggleListener implements View.OnClickListener {
	final HiddenAppPwdAct activity;

	HiddenAppPwdToggleListener(HiddenAppPwdAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult(false);
	}
}
