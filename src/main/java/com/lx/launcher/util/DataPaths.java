/*
 * Builds file paths for cached wallpaper, lockscreen and theme lists, and manages the saved list
 * of downloaded items. A type of 1 means wallpaper and any other value means lockscreen. Lists and
 * the lockscreen path are stored as serialized objects through ObjectIO, and each change reloads,
 * edits and rewrites the whole down.dat file.
 */
package com.lx.launcher.util;

import android.text.TextUtils;

import com.app.common.util.ObjectIO;
import com.lx.launcher.setting.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class DataPaths {

    static String typeName(int type) {
        return type == 1 ? "wallpaper" : "lockscreen";
    }

    // 本地下载壁纸列表
    public static void addToDownloads(AppInfo appInfo, int type) {
        // Adds the item at the front only if no equal AppInfo is already present, then rewrites
        // the file either way.
        List<AppInfo> appInfos = loadDownloads(type);
        if (!appInfos.contains(appInfo)) {
            appInfos.add(0, appInfo);
        }
        ObjectIO.saveObject(appInfos, downloadDirPath(type) + "down.dat");
    }

    // 本地下载壁纸列表
    public static void removeFromDownloads(AppInfo appInfo, int type) {
        // Removes the first element equal to appInfo, if any, then saves.
        List<AppInfo> appInfos = loadDownloads(type);
        appInfos.remove(appInfo);
        ObjectIO.saveObject(appInfos, downloadDirPath(type) + "down.dat");
    }

    public static List<AppInfo> loadDownloads(int type) {
        List<AppInfo> list = (List<AppInfo>) ObjectIO.loadObject(downloadDirPath(type)
                + "down.dat");
        // A null load gives an empty list that can be edited, so add and remove always have a list
        // to work on.
        if (list == null) {
            list = new ArrayList<AppInfo>();
        }
        return list;
    }

    // 在线壁纸缓存列表
    public static String onlineListPath(int type, int page) {
        // Example: type 1 and page 3 give the cache path plus "wallpaperonlinelist3.dat".
        if (type == 1) {
            return DownloadPaths.getCachePathWithFallback("")
                    + "wallpaperonlinelist" + page + ".dat";
        } else {
            return DownloadPaths.getCachePathWithFallback("")
                    + "lockscreenpaperonlinelist" + page + ".dat";
        }
    }

    // 类别列表
    public static String typeListPath(int type) {
        if (type == 1) {
            return DownloadPaths.getCachePathWithFallback("")
                    + "wallpapertypelist.dat";
        } else {
            return DownloadPaths.getCachePathWithFallback("")
                    + "lockscreenpapertypelist.dat";
        }
    }

    // 下载目录
    public static String downloadDirPath(int type) {
        return DownloadPaths.getDownloadPathWithFallback(typeName(type));
    }

    // 主题类别列表
    public static String themeTypeListPath() {
        return DownloadPaths.getCachePathWithFallback("") + "themetypelist.dat";
    }

    // 主题列表
    public static String themeListPath(int type, int pageIndex) {
        // Example: type 2 and page 0 give "themelist2_0.dat" under the cache path.
        return DownloadPaths.getCachePathWithFallback("")
                + "themelist" + type + "_" + pageIndex + ".dat";
    }

    // 用户主题列表
    public static String userThemeListPath(int pageIndex) {
        return DownloadPaths.getCachePathWithFallback("")
                + "themelistuser" + pageIndex + ".dat";
    }

    // 应用主题
    public static String themeApplyPath() {
        return DownloadPaths.getCachePathWithFallback("") + "themeapply.dat";
    }

    public static String loadLockscreenPath() {
        String path = DownloadPaths.getDatPath("lockscreen") + "lock.dat";
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Returns the string saved by saveLockscreenPath, cast from the stored object.
        return (String) ObjectIO.loadObject(path);
    }

    public static void saveLockscreenPath(String path) {
        String newPath = DownloadPaths.getDatPath("lockscreen") + "lock.dat";
        ObjectIO.saveObject(path, newPath);
    }
}
