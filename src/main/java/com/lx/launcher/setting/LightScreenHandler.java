/*
 * Closes the light screen when message 101 arrives and ignores every other message code.
 */
package com.lx.launcher.setting;

import android.os.Handler;
import android.os.Message;

class LightScreenHandler extends Handler {
	final LightScreenAct activity;

	LightScreenHandler(LightScreenAct act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			activity.finish();
			break;
		}
	}
}
