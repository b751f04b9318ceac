/*
 * Typed getters and setters over the app list's preference file, each bound to one key with a
 * fixed default, while theme mode and colour are read from the launcher's file instead. The store
 * passes no private keys, so every value here travels with a theme file.
 */
package com.lx.launcher.prefs;

import android.content.Context;

/**
 * Settings of the app list page: its style, index, colours and alphas, and the hidden apps.
 */
public class AppPrefs extends PrefStore {
    static final String NAME = "app_prefs";

    public AppPrefs(Context context) {
        super(context, NAME);
    }

    /** The launcher's background mode (LauncherPrefs.getThemeMode), which the list follows. */
    public int getThemeMode() {
        // Read live from the launcher's preference file on each call; nothing is cached here.
        return new LauncherPrefs(context).getThemeMode();
    }

    /** The launcher's accent colour (LauncherPrefs.getThemeColor). */
    public int getThemeColor() {
        return new LauncherPrefs(context).getThemeColor();
    }

    /** 0..3, 0 is the list with search and index. */
    public int getAppListStyle() {
        return getInt("app_list_style", 0);
    }

    /**
     * Values outside 0..3 are stored as given; no range check is done here.
     */
    public void setAppListStyle(int style) {
        putInt("app_list_style", style);
    }

    public boolean isAppIndexBold() {
        return getBoolean("app_index_bold", false);
    }

    public void setAppIndexBold(boolean bold) {
        putBoolean("app_index_bold", bold);
    }

    public boolean isAppHeaderShown() {
        return getBoolean("app_header_shown", true);
    }

    public void setAppHeaderShown(boolean shown) {
        putBoolean("app_header_shown", shown);
    }

    /** Label colour of the list, -1 for the theme's. */
    public int getAppTextColor() {
        return getInt("app_text_color", -1);
    }

    public void setAppTextColor(int color) {
        putInt("app_text_color", color);
    }

    /** Icon background colour, -1 follows the accent colour. */
    public int getAppIconColor() {
        return getInt("app_icon_color", -1);
    }

    /** A fixed colour is also kept as the one to return to when -1 is switched off again. */
    public void setAppIconColor(int color) {
        // Both keys go in one commit, so the saved colour never lags the current one. Example:
        // setAppIconColor(0xff00ff00) stores it twice; a later -1 changes only app_icon_color and
        // leaves the green to return to.
        if (color != -1) {
            prefs.edit().putInt("app_icon_color", color).putInt("app_icon_color_saved", color).commit();
        } else {
            putInt("app_icon_color", color);
        }
    }

    public int getSavedAppListValue() {
        // With no colour ever fixed, the accent colour stands in as the one to return to.
        return getInt("app_icon_color_saved", getThemeColor());
    }

    /** Icon background and icon alpha of the list in percent. */
    public int getAppBgAlpha() {
        return getInt("app_bg_alpha", 100);
    }

    public void setAppBgAlpha(int alpha) {
        putInt("app_bg_alpha", alpha);
    }

    public int getAppFgAlpha() {
        return getInt("app_fg_alpha", 100);
    }

    public void setAppFgAlpha(int alpha) {
        putInt("app_fg_alpha", alpha);
    }

    public boolean isShowHiddenApp() {
        return getBoolean("show_hidden_app", false);
    }

    public void setShowHiddenApp(boolean show) {
        putBoolean("show_hidden_app", show);
    }

    public boolean isSearchHiddenApp() {
        return getBoolean("search_hidden_app", false);
    }

    public void setSearchHiddenApp(boolean search) {
        putBoolean("search_hidden_app", search);
    }
}
