/*
 * Any click finishes the More activity, which returns the user to the screen that started it.
 */
package com.lx.launcher;

import android.view.View;

class MoreCloseClickListener implements View.OnClickListener {
	
	final MoreAct activity;
	
	MoreCloseClickListener(MoreAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
