/*
 * Forwards any click to the hidden-app password screen's onConfirm, whichever view was clicked.
 */
package com.lx.launcher.setting;

import android.view.View;

class HiddenAppPwdClickListener implements View.OnClickListener {
	final HiddenAppPwdAct activity;

	HiddenAppPwdClickListener(HiddenAppPwdAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.onConfirm();
	}
}
