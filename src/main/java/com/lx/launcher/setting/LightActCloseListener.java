package com.lx.launcher.setting;

import android.view.View;

class LightActCloseListener implements View.OnClickListener {
	final LightAct activity;

	LightActCloseListener(LightAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Turn the flashlight off first, then refresh the status bar service to match.
		activity.flashLight.setOn(false);
		activity.updateStatusBarService();
	}
}
