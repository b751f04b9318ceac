/*
 * Answers a tap by asking for a rescan 500 ms later. Code 1 is LOAD_LIST, and a request still
 * pending stops a second one from being queued.
 */
package com.lx.launcher.image;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	
	final ImageBrower owner;
	
	RefreshClickListener(ImageBrower owner) {
		this.owner = owner;
	}

	public void onClick(View arg0) {
		if (!owner.workerHandler.hasMessages(1)) {
			owner.workerHandler.sendEmptyMessageDelayed(1, 500);
		}
	}
}
