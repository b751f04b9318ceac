/*
 * Reads both function counts from launcher.desktopEvents and passes them to the launcher's two
 * update methods, the first count before the second.
 */
package com.lx.launcher;

class DataRefreshTask implements Runnable {
    final AnallLauncher launcher;


    DataRefreshTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        launcher.updateFirstFunctionNum(launcher.desktopEvents.getFirstFunctionNum());
        launcher.updateSecondFunctionNum(launcher.desktopEvents.getSecondFunctionNum());
    }

}
