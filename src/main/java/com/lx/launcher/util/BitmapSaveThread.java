/*
 * Does its work on a worker thread instead of the caller's. The constructor stores the store,
 * activity, bitmap, handler, dialog and paths without changing them, and run uses them in a fixed
 * order: first the save, then the clearing step.
 */
package com.lx.launcher.util;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;

import com.lx.launcher.db.FileCache;
import com.lx.launcher.setting.SettingAct;

// saves the bitmap through FileCache under a generated file name,
// then continues with CacheCleaner.clearAllInBackground().
final class BitmapSaveThread extends Thread {

    final ProgressDialog dialog;
    final Bitmap bitmap;
    final FileCache store;
    final SettingAct activity;
    final Handler handler;
    final String[] paths;

    BitmapSaveThread(FileCache store, SettingAct activity,
                     Bitmap bitmap, Handler handler, ProgressDialog dialog, String[] paths) {
        this.store = store;
        this.activity = activity;
        this.bitmap = bitmap;
        this.handler = handler;
        this.dialog = dialog;
        this.paths = paths;
    }

    @Override
    public void run() {
        // The name comes from the current timestamp string, so each save gets its own path under
        // FileCache's theme location.
        final String fileName = FileCache.getThemeFilePath(LauncherUtil.currentTimestampString());
        store.saveTheme(activity, fileName, bitmap);
        // Starts only after saveTheme has returned on this same thread, so the clearing never
        // overlaps the save.
        CacheCleaner.clearAllInBackground(activity, handler, dialog, paths);
    }
}
