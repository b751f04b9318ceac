/*
 * Moves cache clearing off the calling thread: the constructor keeps the activity, handler,
 * progress dialog and paths, and run passes them unchanged to CacheCleaner.clearAllInBackground,
 * so the caller does not wait.
 */
package com.lx.launcher.util;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lx.launcher.setting.SettingAct;

// runs CacheCleaner.clearAllInBackground() on its own thread.
final class ProgressTaskThread extends Thread {

    final ProgressDialog dialog;
    final SettingAct activity;
    final Handler handler;
    final String[] paths;

    ProgressTaskThread(SettingAct activity, Handler handler, ProgressDialog dialog, String[] paths) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
        this.paths = paths;
    }

    @Override
    public void run() {
        CacheCleaner.clearAllInBackground(activity, handler, dialog, paths);
    }
}
