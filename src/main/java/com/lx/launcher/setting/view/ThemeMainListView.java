/*
 * Fixes the base grid to twelve themes a page from the list url with the given sort. There is no
 * search bar, and the cache file is DataPaths.themeListPath(sort, 0), so cached themes show before
 * the first load.
 */
package com.lx.launcher.setting.view;

import com.lx.launcher.setting.ThemeMainAct;
import com.lx.launcher.util.DataPaths;

/**
 * ThemeMainAct's "top" and "new" tabs: the online theme grid for one sort order (4 top, 2 new),
 * whose last first page is cached per sort.
 */
public class ThemeMainListView extends ThemeOnlineListView {

    public ThemeMainListView(ThemeMainAct activity, int sort) {
        super(activity, "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=" + sort, false,
                DataPaths.themeListPath(sort, 0));
    }
}
