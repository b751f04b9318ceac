/*
 * Hands an add-to-launcher broadcast to a background copy thread, so file work stays off the
 * receiver's thread.
 */
package com.lx.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lx.launcher.util.LauncherUtil;

class AddWidgetReceiver extends BroadcastReceiver {
	
	final AnallLauncher launcher;
	
	AddWidgetReceiver(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if ("action.add.to.launcher".equals(action)) {

			String widgetName = intent.getStringExtra("widget.name");
			String widgetFile = intent.getStringExtra("widget.filename");
			boolean edit = intent.getBooleanExtra("widget.edit", false);
			// A new widget gets a unique ".widget" name built from the current timestamp.
			String toFileName = LauncherUtil.currentTimestampString() + ".widget";

			// Argument order matters: the timestamp name goes into the thread's widgetFile field,
			// and the broadcast's file name goes into widgetFileName.
			new WidgetCopyThread(this, widgetName, edit, toFileName, widgetFile).start();
		}
	}
}
