/*
 * Pushes one airplane-mode on/off value to every second-function cell view of the launcher, and
 * does nothing when there are none.
 */
package com.lx.launcher;

import com.lx.launcher.view.SimpleCellView;

class AirplaneModeRunnable implements Runnable {
	
	final AnallLauncher launcher;
	final boolean flag;
	
	AirplaneModeRunnable(AnallLauncher launcher, boolean flag) {
		this.launcher = launcher;
		this.flag = flag;
	}

	@Override
	public void run() {
		if (!launcher.secondFunctionCells.isEmpty()) {
			for (SimpleCellView view : launcher.secondFunctionCells) {
				view.setAirPlaneMode(flag);
			}
		}
	}
	
}
