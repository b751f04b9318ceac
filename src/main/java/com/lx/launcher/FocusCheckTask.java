/*
 * Clears the launcher's lock state once the workspace has window focus or the launcher is paused;
 * otherwise it leaves the lock state as is and posts launcher.delayedUnlockTask to run 10 seconds
 * (10000 ms) later.
 */
package com.lx.launcher;

class FocusCheckTask implements Runnable {
    final AnallLauncher launcher;


    FocusCheckTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        if ((launcher.workspace.hasWindowFocus()) || (launcher.paused)) {
            launcher.setLockState(false);
        } else {
            launcher.handler.postDelayed(launcher.delayedUnlockTask, 10000L);
        }
    }

}
