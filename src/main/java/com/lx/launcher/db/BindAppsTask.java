/*
 * Delivers a list of apps to the launcher callbacks captured at construction, where the flag
 * chooses between an added notification and an updated one; a null target only writes an info log.
 */
package com.lx.launcher.db;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

class BindAppsTask implements Runnable {
    final LauncherModel.LoaderTask binder;
    final LauncherModel.Callbacks target;
    final boolean flag;
    final ArrayList items;

    BindAppsTask(LauncherModel.LoaderTask c, LauncherModel.Callbacks cb, boolean filter, ArrayList i) {
        binder = c;
        target = cb;
        flag = filter;
        items = i;
    }

    public void run() {
        SystemClock.uptimeMillis();

        // The target is used as captured, not resolved through the loader task.
        if (target != null) {
            // True calls bindAppsAdded; false calls bindAppsUpdated with its second argument fixed
            // to true.
            if (flag) {
                target.bindAppsAdded(items);
            } else {
                target.bindAppsUpdated(items, true);
            }
        } else {
            Log.i("LauncherModel", "not binding apps: no Launcher activity");
        }
    }

}
