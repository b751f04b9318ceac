/*
 * Runnable that saves a single AppInfo record through the model's apps database helper when it is
 * run.
 */
package com.lx.launcher.db;

import com.talnotor.app.model.AppInfo;

class BindAppTask implements Runnable {
    final LauncherModel model;
    final AppInfo item;

    BindAppTask(LauncherModel l, AppInfo i) {
        model = l;
        item = i;
    }

    public void run() {
        model.appsDbHelper.saveApp(item);
    }
}
