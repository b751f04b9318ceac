/*
 * Background thread that saves the current theme and its preview bitmap under a new path built
 * from the current timestamp, then posts ThemeSaveDoneRunnable to the UI handler. It must be
 * started with start(); calling run() directly would save on the calling thread.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.lx.launcher.db.FileCache;
import com.lx.launcher.util.LauncherUtil;

class ThemeSaveThread extends Thread {

    final ThemeDetailAct activity;
    final Bitmap bitmap;
    final ProgressDialog dialog;

    ThemeSaveThread(ThemeDetailAct act, Bitmap bitmap, ProgressDialog dialog) {
        this.activity = act;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String newPath = FileCache.getThemeFilePath(LauncherUtil.currentTimestampString());
        activity.themeStore.saveTheme(activity, newPath, bitmap);
        // Posted only after saveTheme returns.
        activity.uiHandler.post(new ThemeSaveDoneRunnable(this));
    }
}
