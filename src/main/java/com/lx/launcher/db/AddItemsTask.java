/*
 * Runnable that hands a list of apps to the model's apps database helper, which stores them
 * through updateApps.
 */
package com.lx.launcher.db;

import java.util.ArrayList;

class AddItemsTask implements Runnable {
    final LauncherModel model;
    final ArrayList items;

    AddItemsTask(LauncherModel l, ArrayList i) {
        model = l;
        items = i;
    }

    public void run() {
        model.appsDbHelper.updateApps(items);
    }
}
