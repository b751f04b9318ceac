/*
 * Tells the captured callbacks that binding has finished, calling them directly rather than
 * resolving through the loader; a null target only writes an info log.
 */
package com.lx.launcher.db;

import android.util.Log;

class FinishBindTask implements Runnable {
    final LauncherModel.LoaderTask binder;
    final LauncherModel.Callbacks target;

    FinishBindTask(LauncherModel.LoaderTask c, LauncherModel.Callbacks o) {
        binder = c;
        target = o;
    }

    public void run() {
        if (target != null) {
            target.finishBindingItems();
        } else {
            Log.i("LauncherModel", "not finish binding apps: no Launcher activity");
        }
    }

}
