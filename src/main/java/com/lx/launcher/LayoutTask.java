/*
 * Runnable that calls launcher.hideDragOverlay, so that call can be posted and run later.
 */
package com.lx.launcher;

class LayoutTask implements Runnable {
    final AnallLauncher launcher;


    LayoutTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        launcher.hideDragOverlay();
    }

}
