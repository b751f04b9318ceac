/*
 * Builds and creates the app's storage directories. init must run first to fill the static roots
 * from the internal files dir and the external root. The getters then join a subfolder name onto
 * one of those roots, create it and return a path that always ends with the separator. The
 * fallback variants switch to the internal files dir when the external folder cannot be created.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.util.FileUtils;

import java.io.File;

public class DownloadPaths {

    public static String filesDir;
    public static String rootDir;
    public static String downloadDir;
    public static String cacheDir;
    public static String datDir;

    public static void init(Context ctx, String appName) {
        filesDir = ctx.getFilesDir() + File.separator;
        // Adds a trailing separator, so MyApp yields root/MyApp/ and the subfolders below join
        // cleanly.
        if(!appName.endsWith(File.separator)) {
            appName += File.separator;
        }
        rootDir = FileUtils.getRootPath() + File.separator + appName;
        downloadDir = rootDir + "download" + File.separator;
        datDir = rootDir + "dat" + File.separator;
        cacheDir = rootDir + "cache" + File.separator;
        FileUtils.ensureDir(downloadDir);
        FileUtils.ensureDir(cacheDir);
        FileUtils.ensureDir(datDir);
    }

    public static String getFilesDirOrNull() {
        // Returns null when the internal files dir cannot be created or confirmed.
        return !FileUtils.ensureDir(filesDir) ? null : filesDir;
    }

    static String joinPath(String prefix, String name) {
        // joinPath on the download dir and themes gives the download dir plus themes/; a null or
        // empty name returns the prefix itself, already ending with the separator.
        String result = prefix + (TextUtils.isEmpty(name) ? "" : name);
        return result.endsWith(File.separator) ? result : result + File.separator;
    }

    static boolean ensureDir(String path) {
        // A null or empty path reports false without touching the file system.
        return TextUtils.isEmpty(path) ? false : FileUtils.ensureDir(path);
    }

    public static String getDownloadPath(String name) {
        String last = joinPath(downloadDir, name);
        // The result of ensureDir is ignored, so the path is returned even when creating it
        // failed.
        ensureDir(last);
        return last;
    }

    public static String getCachePath(String name) {
        String last = joinPath(cacheDir, name);
        ensureDir(last);
        return last;
    }

    public static String getDatPath(String name) {
        String last = joinPath(datDir, name);
        ensureDir(last);
        return last;
    }

    public static String getDownloadPathWithFallback(String name) {
        String last = joinPath(downloadDir, name);
        // If the external folder cannot be created, the same name is placed under the internal
        // files dir; that path is returned even if creating it also fails.
        if(!ensureDir(last)) {
            last = joinPath(filesDir, name);
            ensureDir(last);
        }
        return last;
    }

    public static String getCachePathWithFallback(String name) {
        String last = joinPath(cacheDir, name);
        if(!ensureDir(last)) {
            last = joinPath(filesDir, name);
            ensureDir(last);
        }
        return last;
    }

}
