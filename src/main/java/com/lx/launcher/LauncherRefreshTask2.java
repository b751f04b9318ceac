/*
 * Asks the launcher's screen layout to refresh each time this Runnable runs.
 */
package com.lx.launcher;

class LauncherRefreshTask2 implements Runnable {
	
	final AnallLauncher launcher;
	
	LauncherRefreshTask2(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		launcher.screenLayout.refresh();
	}
	
}
