/*
 * Any click closes the light screen activity, whichever view was clicked.
 */
package com.lx.launcher.setting;

import android.view.View;

class LightScreenCloseListener implements View.OnClickListener {
	final LightScreenAct activity;

	LightScreenCloseListener(LightScreenAct act) {
		activity = act;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
