/*
 * Any click passes the launcher, as context, to LauncherUtil.openHomeChooser.
 */
package com.lx.launcher;

import android.view.View;

import com.lx.launcher.util.LauncherUtil;

class ShortcutClickListener implements View.OnClickListener {
	
	final AnallLauncher launcher;
	
	ShortcutClickListener(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		LauncherUtil.openHomeChooser(launcher);
	}
	
}
