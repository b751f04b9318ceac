/*
 * Holds everything the save and the clearing need, as given by the starter. run saves before it
 * clears, so the desktop is captured before its data goes.
 */
package com.lx.launcher.util;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;

import com.lx.launcher.db.FileCache;
import com.lx.launcher.setting.SettingAct;

/**
 * Worker of CacheCleaner.startClear when "save the current theme first" is ticked: saves the
 * current desktop as a theme file (named by the current time, in the theme folder, which the
 * clearing leaves alone), then clears the app's data.
 */
class ClearDataWithIconsThread extends Thread {

    final FileCache fileCache;
    final SettingAct settingAct;
    final Bitmap bitmap;
    final Handler handler;
    final ProgressDialog dialog;
    final String[] paths;

    ClearDataWithIconsThread(FileCache fileCache, SettingAct settingAct, Bitmap bitmap, Handler handler,
            ProgressDialog dialog, String[] paths) {
        this.fileCache = fileCache;
        this.settingAct = settingAct;
        this.bitmap = bitmap;
        this.handler = handler;
        this.dialog = dialog;
        this.paths = paths;
    }

    @Override
    public void run() {
        // The timestamp string names the file, so saves made at different times get separate files
        // instead of replacing one another.
        String path = FileCache.getThemeFilePath(LauncherUtil.currentTimestampString());
        int code = fileCache.saveTheme(settingAct, path, bitmap);
        // The result toast shows whatever code saveTheme returns, and the clearing runs even when
        // the save failed.
        FileCache.showResultToast(settingAct, code);
        CacheCleaner.clearAllInBackground(settingAct, handler, dialog, paths);
    }
}
