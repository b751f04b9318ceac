/*
 * Listens for broadcasts on behalf of the LXService passed to its constructor, checking each
 * intent's action string.
 */
package com.solrano.common.app;

import android.content.Context;
import android.content.Intent;

class ActionReceiver extends LXBroadcastReceiver {
	final LXService service;

	ActionReceiver(LXService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 广播通知
		String action = intent.getAction();
		if ("广播内容".equals(action)) {

		}
	}
}
