/*
 * Clears the launcher's menuOpened flag whenever the dialog is dismissed, so the launcher no
 * longer treats the menu as open.
 */
package com.lx.launcher;

import android.content.DialogInterface;

class LauncherDismissListener implements DialogInterface.OnDismissListener {
	
	final AnallLauncher launcher;
	
	LauncherDismissListener(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		launcher.menuOpened = false;
	}
	
}
