/*
 * Refreshes only the second function count, reading it from launcher.desktopEvents and passing it
 * to updateSecondFunctionNum; the first count is left untouched.
 */
package com.lx.launcher;

class LauncherRefreshTask implements Runnable {
    final AnallLauncher launcher;


    LauncherRefreshTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        int num = launcher.desktopEvents.getSecondFunctionNum();
        launcher.updateSecondFunctionNum(num);
    }

}
