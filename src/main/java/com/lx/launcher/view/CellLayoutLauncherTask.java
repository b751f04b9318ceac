/*
 * A Runnable that gets the launcher activity owning a CellLayout and asks it to start the cell
 * animations.
 */
package com.lx.launcher.view;

import com.lx.launcher.AnallLauncher;

class CellLayoutLauncherTask implements Runnable {
    final CellLayout layout;
    
    CellLayoutLauncherTask(final CellLayout celllayout) {
        layout = celllayout;
    }
    
    public void run() {
    	// The layout's context must be an AnallLauncher, or this cast throws ClassCastException.
    	AnallLauncher launcher = (AnallLauncher) layout.getContext();
    	launcher.startCellAnimations();
    }
}
