/*
 * Launches the login screen on click only when LoginChecker reports that a login is needed;
 * otherwise the click does nothing.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.ui.LoginAllFragment;

class MyShareLoginListener implements View.OnClickListener {
	final MyShareAct activity;

	MyShareLoginListener(MyShareAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (LoginChecker.needsLogin(activity)) {
			LoginAllFragment.launch(activity);
		}
	}
}
