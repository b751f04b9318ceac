/*
 * Turns storage and screen-unlock broadcasts into launcher calls. Unmount and eject both pass
 * (true, false) to onSdStateChanged, scanner start passes (false, true), scanner finish passes
 * (false, false), and the unlock action reruns the launcher's check task.
 */
package com.lx.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaStateReceiver extends BroadcastReceiver {
	
	final AnallLauncher launcher;
	
	MediaStateReceiver(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A mount event, or an action that matches no branch, has no effect.
		if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			// mounted
		} else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
			launcher.onSdStateChanged(true, false);
		} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
			launcher.onSdStateChanged(false, true);
		} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
			launcher.onSdStateChanged(false, false);
		} else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
			launcher.onSdStateChanged(true, false);
		} else if (action.equals("com.talnotor.action.screen.unlock")) {
			launcher.checkTask.run();
		} 
	}
}
