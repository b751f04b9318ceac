/*
 * Helpers around theme downloads. One builds a query string from the saved list of applied themes
 * and another deletes that saved list. A third fills a layout with a clickable count of pending
 * theme downloads that opens the download screen.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.ObjectIO;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.setting.bean.ThemeConfig;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.util.List;

public class CacheHelper {

    public static String buildFileQuery() {
        // Reads the object serialized at the theme-apply path; the unchecked cast assumes that
        // file holds a List of ThemeConfig.
        List<ThemeConfig> themes = (List<ThemeConfig>) ObjectIO.loadObject(DataPaths.themeApplyPath());
        String query = "";
        if (themes != null && themes.size() > 0) {
            String levelQuery = "";
            String fontNameQuery = "";
            for (ThemeConfig theme : themes) {
                levelQuery += theme.level + ",";
                fontNameQuery += theme.fontName + ",";
            }
            // Each value keeps a trailing comma: levels 1 and 2 with fonts a and b give
            // filesize=1,2,&tkeyvalue=a,b,. A missing or empty list returns the empty string.
            query = "filesize=" + levelQuery + "&tkeyvalue=" + fontNameQuery;
        }
        return query;
    }

    public static void clearCacheFile() {
        String path = DataPaths.themeApplyPath();
        File file = new File(path);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static int showLoadingButton(final Context context, LinearLayout loadingGroup, int color) {
        // Cleared first so repeated calls never stack labels; with a count of 0 the group is left
        // empty.
        loadingGroup.removeAllViews();
        int count = DownloadDao.getInstance().countTasks(8, 1, false);
        if (count > 0) {
            TextView v = new TextView(context);
            v.setTextColor(color);
            // The label is the loading text followed by the count in parentheses, such as (3), and
            // a tap opens the download screen.
            v.setText(context.getString(R.string.theme_loading) + "(" + count + ")");
            v.setOnClickListener(new DownloadClickListener(context));
            loadingGroup.addView(v);
        }
        return count;
    }

}
