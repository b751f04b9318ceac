/*
 * Calls bindAllApps on the callbacks that the loader task resolves for the captured target, and
 * does nothing when none is resolved.
 */
package com.lx.launcher.db;

class NotifyBindProgressTask implements Runnable {
    final LauncherModel.LoaderTask binder;
    final LauncherModel.Callbacks target;
    final long id;

    NotifyBindProgressTask(LauncherModel.LoaderTask c, LauncherModel.Callbacks cb, long i) {
        binder = c;
        target = cb;
        id = i;
    }

    public void run() {
        final LauncherModel.Callbacks cb = binder.resolveCallbacks(target);

        if (cb != null) {
            cb.bindAllApps();
        }
    }

}
