/*
 * Handles launcher messages on the handler's Looper: message code 0 turns on the light blinker's
 * flash when a blinker exists, and every other code is ignored.
 */
package com.lx.launcher;

import android.os.Handler;
import android.os.Message;

class LauncherHandler extends Handler {
	
	final AnallLauncher launcher;
	
	LauncherHandler(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			if (launcher.lightBlinker != null) {
				launcher.lightBlinker.setFlash(true);
			}
			break;
		}

		default:
			break;
		}
	}
	
}
