/*
 * Calls bindWorkspaceLoaded on the callbacks the loader task resolves from the captured target,
 * and does nothing when that resolution returns null.
 */
package com.lx.launcher.db;

class InvokeUpdateTask implements Runnable {
    final LauncherModel.LoaderTask binder;
    final LauncherModel.Callbacks target;

    InvokeUpdateTask(LauncherModel.LoaderTask binder, LauncherModel.Callbacks c) {
        this.binder = binder;
        target = c;
    }

    public void run() {
        final LauncherModel.Callbacks cb = binder.resolveCallbacks(target);

        if (cb != null) {
            cb.bindWorkspaceLoaded();
        }
    }

}
