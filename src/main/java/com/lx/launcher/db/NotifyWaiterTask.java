/*
 * Sets the loader task's loadFinished flag and wakes one thread waiting on that task, holding its
 * monitor as wait and notify require.
 */
package com.lx.launcher.db;

class NotifyWaiterTask implements Runnable {

    final LauncherModel.LoaderTask owner;

    NotifyWaiterTask(LauncherModel.LoaderTask o) {
        owner = o;
    }

    public void run() {
        synchronized (owner) {
            owner.loadFinished = true;
            owner.notify();
        }
    }

}
