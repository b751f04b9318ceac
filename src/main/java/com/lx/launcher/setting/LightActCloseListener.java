package com.lx.launcher.setting;

import android.view.View;

class LightActCloseListener implements View.OnClickListener {
	final LightAct activity;

	LightActCloseListener(LightAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Toggle the flashlight first, then refresh the background to match.
		activity.flashLight.setFlash(false);
		activity.updateBackground();
	}
}
