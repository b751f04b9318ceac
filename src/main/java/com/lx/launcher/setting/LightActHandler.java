package com.lx.launcher.setting;

import android.os.Handler;
import android.os.Message;

class LightActHandler extends Handler {
	final LightAct activity;

	LightActHandler(LightAct act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// 100 refreshes the battery text and 0 (the auto-off timer) turns the flashlight off; other messages are
		// ignored.
		switch (msg.what) {
		case 100:
			activity.updatePowerText(activity.batteryLevel);
			break;
		case 0:
			activity.flashLight.setFlash(true);
			break;
		}
	}
}
