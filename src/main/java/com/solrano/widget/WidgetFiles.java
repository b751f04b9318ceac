/*
 * Static holder of the widget storage paths and the font list. init must run first: it fills the
 * directory fields, creates widgetDir, loads fonts, registers WidgetStateReceiver and starts a
 * weather refresh. dataPath builds subdirectories under dataDir.
 */
package com.solrano.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.app.common.util.FileUtils;
import com.solrano.widget.api.NameValue;
import com.solrano.widget.weather.WeatherManager;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 小部件文件操作.
 */
public class WidgetFiles {
    public static String filesDir;
    public static String baseDir;
    public static String widgetDir;
    public static String dataDir;

    /** 字体列表 */
    public static List<NameValue> fonts = new ArrayList<NameValue>();

    /**
     * 初始化文件目录.
     * 
     * @param context 上下文
     * @param baseDir 基础目录
     */
    public static void init(Context context, String baseDir) {
        filesDir = context.getFilesDir() + File.separator;

        // A trailing separator is added so the joins below form valid paths; e.g. "app" becomes
        // "app/" where the separator is /.
        if (!baseDir.endsWith(File.separator)) {
            baseDir = baseDir + File.separator;
        }

        // The path is rooted at FileUtils.getRootPath(), not under the app's filesDir.
        WidgetFiles.baseDir = FileUtils.getRootPath() + File.separator + baseDir;
        dataDir = WidgetFiles.baseDir + "dat" + File.separator;
        widgetDir = WidgetFiles.dataDir + "widget" + File.separator;
        FileUtils.ensureDir(widgetDir);
        loadFonts(context);
        WidgetStateReceiver.register(context);
        WeatherManager.getInstance(context).refresh();
    }

    /**
     * 获取数据目录下的子目录路径,并确保其存在.
     * 
     * @param str 子目录
     * @return 路径
     */
    public static String dataPath(String str) {
        // Relies on init having set dataDir; an empty or null str yields dataDir itself, ending in
        // a separator.
        String path = joinPath(dataDir, str);
        ensureDir(path);
        return path;
    }

    /**
     * 将高位值左移4位后与低4位值拼接
     * 
     * @param h 高位值
     * @param l 低4位值
     * @return 拼接后的值
     */
    public static int packNibbles(int h, int l) {
        // l must fit in 4 bits (0–15) for lowNibble to recover it; e.g. h=3 and l=5 give 53, and
        // highNibble and lowNibble then return 3 and 5.
        return h << 4 | l;
    }

    /**
     * 取高位值(右移4位)
     * 
     * @param v 拼接后的值
     * @return 高位值
     */
    public static int highNibble(int v) {
        return v >> 4;
    }

    /**
     * 取低4位值
     * 
     * @param v 拼接后的值
     * @return 低4位值
     */
    public static int lowNibble(int v) {
        return v & 0x0f;
    }

    /**
     * 将子路径附加到根路径上,并确保路径以分隔符结尾.
     * 
     * @param root 根路径
     * @param child 附加路径
     * @return 拼接后的路径.
     */
    private static String joinPath(String root, String child) {
        String path = root + (TextUtils.isEmpty(child) ? "" : child);

        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        return path;
    }

    /**
     * 确保路径可用.
     * 
     * @param path 路径
     * @return 结果
     */
    private static boolean ensureDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return FileUtils.ensureDir(path);
    }

    /**
     * 加载支持的字体.
     * 
     * @param context 上下文
     */
    private static void loadFonts(Context context) {
        Resources res = context.getResources();
        AssetManager assets = res.getAssets();
        String[] fonts_arr;

        try {
            fonts_arr = assets.list("widgetfonts");

            if (fonts_arr != null) {
                for (int i = 0; i < fonts_arr.length; i++) {
                    // Each asset name is cut at its last dot to drop the extension and given value
                    // 0; e.g. "Abc.ttf" becomes "Abc".
                    fonts.add(new NameValue(fonts_arr[i].substring(0, fonts_arr[i].lastIndexOf(".")), 0));
                }

                // Only the asset fonts are sorted; the three built-in entries are inserted at the
                // front afterwards, so they end up ahead of the sorted asset fonts.
                Collections.sort(fonts, new FontComparator());
            }
        } catch (IOException ignore) {
        }

        // These are added even when listing fails, so the list holds at least these three entries,
        // each with value 1.
        fonts.add(0, new NameValue("SERIF", 1));
        fonts.add(1, new NameValue("SANS", 1));
        fonts.add(2, new NameValue("MONOSPACE", 1));
    }

    /**
     * Font Comparator.
     */
    private static class FontComparator implements Comparator {
        private Collator collator = Collator.getInstance();

        @Override
        public int compare(Object object1, Object object2) {
            return this.compareFonts((NameValue) object1, (NameValue) object2);
        }

        public int compareFonts(NameValue file1, NameValue file2) {
            // Equal values sort by name with the locale's Collator; otherwise the higher value
            // comes first, e.g. value 1 before value 0.
            if (file1.getValue() == file2.getValue()) {
                return collator.compare(String.valueOf(file1.getName()), String.valueOf(file2.getName()));
            } else {
                return file2.getValue() - file1.getValue();
            }
        }
    }
}
