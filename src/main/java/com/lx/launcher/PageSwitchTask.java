/*
 * Passes the index given at construction to launcher.updateFirstFunctionNum when run, so the
 * update can be posted for later.
 */
package com.lx.launcher;

class PageSwitchTask implements Runnable {
    final AnallLauncher launcher;

    final int index;

    PageSwitchTask(AnallLauncher launcher, int index) {
        this.launcher = launcher;
        this.index = index;
    }


    public void run() {
        launcher.updateFirstFunctionNum(index);
    }

}
