/*
 * Passes a list of apps to bindAppsAdded, but only on whatever callbacks the loader task returns
 * from resolveCallbacks for the captured target.
 */
package com.lx.launcher.db;

import android.os.SystemClock;

import java.util.ArrayList;

class BindItemsTask implements Runnable {
    final LauncherModel.LoaderTask binder;
    final LauncherModel.Callbacks target;
    final ArrayList items;

    BindItemsTask(LauncherModel.LoaderTask c, LauncherModel.Callbacks cb, ArrayList i) {
        binder = c;
        target = cb;
        items = i;
    }

    public void run() {
        SystemClock.uptimeMillis();
        final LauncherModel.Callbacks cb = binder.resolveCallbacks(target);

        // A null result from resolveCallbacks skips the bind without logging.
        if (cb != null) {
            cb.bindAppsAdded(items);
        }
    }

}
