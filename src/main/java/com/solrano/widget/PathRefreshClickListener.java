/*
 * Schedules a what 1 message 500 ms later unless one is already queued, so rapid taps produce a
 * single message.
 */
package com.solrano.widget;

import android.view.View;

/**
 * 路径刷新点击监听器
 * 
 */
class PathRefreshClickListener implements View.OnClickListener {

	final PickPathActivity activity;

	PathRefreshClickListener(PickPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.imageHandler.hasMessages(1)) {
			activity.imageHandler.sendEmptyMessageDelayed(1, 500);
		}
	}
}
