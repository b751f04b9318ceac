/*
 * Passes a list of apps to bindAppsUpdated with false as its second argument, but only while the
 * captured target is still the object held by the model's callbacks reference.
 */
package com.lx.launcher.db;

import java.util.ArrayList;

class CheckedAddItemsTask implements Runnable {
    final LauncherModel.PackageChangeTask owner;
    final LauncherModel.Callbacks target;
    final ArrayList items;

    CheckedAddItemsTask(LauncherModel.PackageChangeTask c, LauncherModel.Callbacks cb, ArrayList i) {
        owner = c;
        target = cb;
        items = i;
    }

    public void run() {
        LauncherModel.Callbacks callbacks;
        if (owner.model.callbacks != null) {
            callbacks = owner.model.callbacks.get();
        } else {
            callbacks = null;
        }
        // Identity check: a target replaced since construction, a cleared reference or a null
        // reference drops the call.
        if (target == callbacks && callbacks != null) {
            target.bindAppsUpdated(items, false);
        }
    }

}
