/*
 * Checks for online updates, then schedules launcher.startupTask on the launcher's handler 3600000
 * ms (one hour) later.
 */
package com.lx.launcher;

class PeriodicRefreshTask implements Runnable {
    final AnallLauncher launcher;


    PeriodicRefreshTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        launcher.checkOnlineUpdates();
        launcher.handler.postDelayed(launcher.startupTask, 3600000L);
    }

}
