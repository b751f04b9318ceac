/*
 * One lazily created instance holds no state, and getInstance is synchronized so threads share
 * that single instance. deleteFile walks the tree depth first, so each folder is already empty
 * when its own delete runs.
 */
package com.lx.launcher.util;

import java.io.File;

/**
 * File helpers of the launcher's own folders.
 */
public class FileUtil {

    private static FileUtil instance;

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * Deletes a file, or a folder with everything in it; with deleteSelf false a folder is
     * emptied and kept. Returns false when something could not be deleted.
     */
    public boolean deleteFile(File file, boolean deleteSelf) {
        // A null or missing file counts as deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are always deleted in full, so only the top call can keep its
                    // folder. One failure does not stop the rest; it only turns the result false.
                    ok &= deleteFile(child, true);
                }
            }
        }
        if (deleteSelf) {
            ok &= file.delete();
        }
        return ok;
    }
}
