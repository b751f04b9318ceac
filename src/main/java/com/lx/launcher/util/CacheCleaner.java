/*
 * Deletes app data for a settings reset: the cache, external cache, databases, shared preferences
 * and files directories, plus any extra paths given. Each directory is emptied one level deep.
 * startClear shows a progress dialog and starts ClearDataWithIconsThread, which also receives the
 * FileCache and the current launcher icon bitmap, when app icons are to be cleaned, or
 * ClearDataThread otherwise. clearAllInBackground runs the deletions in sequence, then posts
 * ClearFinishedRunnable through the handler passed in.
 */
package com.lx.launcher.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.lx.launcher.AnallApp;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.setting.SettingAct;
import com.lx.launcher8pro2.R;

import java.io.File;

public class CacheCleaner {

    public static void clearCacheDir(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearDatabases(Context context) {
        deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    public static void clearSharedPrefs(Context context) {
        deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    public static void clearFilesDir(Context context) {
        deleteContents(context.getFilesDir());
    }

    public static void clearExternalCache(Context context) {
        // The external cache is touched only while storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    public static void clearPath(String path) {
        deleteContents(new File(path));
    }

    /**
     * The Handler is created here, so it binds to the calling thread's looper; that thread must
     * have one, as a UI thread does.
     */
    public static void startClear(final SettingAct settingAct, boolean cleanAppIcons, FileCache fileCache, String[] paths) {
        final Handler handler = new Handler();
        final ProgressDialog dialog = ProgressDialog.show(settingAct,
                settingAct.getString(R.string.init_setting), settingAct.getString(R.string.please_wait));
        if (cleanAppIcons) {
            Bitmap bitmap = AnallApp.getInstance().getLauncherIconBitmap();
            new ClearDataWithIconsThread(fileCache, settingAct, bitmap, handler, dialog, paths).start();
        } else {
            new ClearDataThread(settingAct, handler, dialog, paths).start();
        }
    }

    /**
     * Deletes only the direct children; File.delete fails on a non-empty subdirectory, so nested
     * folders with content remain.
     */
    private static void deleteContents(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    static void clearAllInBackground(final SettingAct settingAct, final Handler handler, final ProgressDialog dialog, 
            String[] paths) {
        clearCacheDir(settingAct); // 清除缓存
        clearExternalCache(settingAct); // 清除外部缓存
        clearDatabases(settingAct); // 清除数据库
        clearSharedPrefs(settingAct); // 清除SharedPrefs配置文件
        clearFilesDir(settingAct); // 清除内部存储
        FileUtil.getInstance().deleteFile(new File(AnallApp.widgetDir), true);
        
        if (paths != null && paths.length > 0) {
            for(String path : paths) {
                clearPath(path);
            }
        }

        // Posting through the handler lets the finish step use the dialog on the thread that
        // created it.
        handler.post(new ClearFinishedRunnable(settingAct, dialog));
    }
}
