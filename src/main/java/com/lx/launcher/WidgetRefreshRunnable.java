/*
 * When run, shows step 1 of the launcher's guide through GuideHelper.
 */
package com.lx.launcher;

import com.lx.launcher.util.GuideHelper;

class WidgetRefreshRunnable implements Runnable {
	
	final AnallLauncher launcher;
	
	WidgetRefreshRunnable(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		GuideHelper.showStep(launcher, 1);
	}
	
}
