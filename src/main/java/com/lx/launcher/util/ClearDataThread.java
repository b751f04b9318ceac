/*
 * Only carries the settings screen, handler, dialog and path list into
 * CacheCleaner.clearAllInBackground. That call runs on this thread, so it may block without
 * freezing the screen.
 */
package com.lx.launcher.util;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lx.launcher.setting.SettingAct;

/**
 * Worker of CacheCleaner.startClear: clears the app's data off the UI thread.
 */
class ClearDataThread extends Thread {

    final SettingAct settingAct;
    final Handler handler;
    final ProgressDialog dialog;
    final String[] paths;

    ClearDataThread(SettingAct settingAct, Handler handler, ProgressDialog dialog, String[] paths) {
        this.settingAct = settingAct;
        this.handler = handler;
        this.dialog = dialog;
        this.paths = paths;
    }

    @Override
    public void run() {
        CacheCleaner.clearAllInBackground(settingAct, handler, dialog, paths);
    }
}
