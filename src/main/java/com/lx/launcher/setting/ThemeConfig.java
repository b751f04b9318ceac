/*
 * Static facade over LauncherPrefs: each call builds a LauncherPrefs from the application context
 * and forwards one getter or setter, so reads are always current and writes commit at once. The
 * class holds no state of its own, and BaseApplication.getAppContext must return a context before
 * any call.
 */
package com.lx.launcher.setting;

import android.content.Context;

import com.app.common.BaseApplication;
import com.lx.launcher.prefs.LauncherPrefs;

/**
 * Static access to the launcher settings (LauncherPrefs) for the settings screens, through the
 * application context. Not the theme description setting.bean.ThemeConfig.
 */
public class ThemeConfig {
    private ThemeConfig() {
    }

    /**
     * Nothing is cached here; each call creates a fresh LauncherPrefs, while the platform reuses
     * its preferences object for the same file name.
     */
    private static LauncherPrefs prefs() {
        Context context = BaseApplication.getAppContext();
        return new LauncherPrefs(context);
    }

    public static int getThemeMode() {
        // Default 1 when never set, as LauncherPrefs defines it.
        return prefs().getThemeMode();
    }

    public static int getThemeColor() {
        return prefs().getThemeColor();
    }

    public static String getPassword() {
        // Returns "" when no password is stored.
        return prefs().getPassword();
    }

    public static int getStatusBarTheme() {
        return prefs().getStatusBarTheme();
    }

    public static int getStatusBarHoldTime() {
        return prefs().getStatusBarHoldTime();
    }

    public static int getCellGap() {
        return prefs().getCellGap();
    }

    public static int getSettingStyle() {
        return prefs().getSettingStyle();
    }

    public static int getScreenOrientation() {
        return prefs().getScreenOrientation();
    }

    public static int getCellCount() {
        return prefs().getCellCount();
    }

    public static void setCellCount(int count) {
        // Commits at once, so anything watching the launcher file through getSharedPreferences
        // sees the change.
        prefs().setCellCount(count);
    }

    public static int getLanguage() {
        return prefs().getLanguage();
    }

    public static int getDragAnimEnabled() {
        return prefs().getDragAnimEnabled();
    }

    public static int getScaleAnimEnabled() {
        return prefs().getScaleAnimEnabled();
    }

    public static int getJumpAnimEnabled() {
        return prefs().getJumpAnimEnabled();
    }

    public static int getOverscrollEnabled() {
        return prefs().getOverscrollEnabled();
    }

    public static int getDragMenuEnabled() {
        return prefs().getDragMenuEnabled();
    }

    public static int getCellClickEnabled() {
        // Returns an int switch, 1 on and 0 off, like the other animation getters.
        return prefs().getCellClickEnabled();
    }

    public static void setCellText(int mode) {
        prefs().setCellText(mode);
    }

    public static void setLockLauncher(boolean lock) {
        prefs().setLockLauncher(lock);
    }

    public static void setLockTheme(int on) {
        prefs().setLockTheme(on);
    }

    public static void setCellAlpha(int alpha) {
        // A percent value, stored as passed; LauncherPrefs defaults it to 100.
        prefs().setCellAlpha(alpha);
    }

    public static void setCellFgAlpha(int alpha) {
        prefs().setCellFgAlpha(alpha);
    }

    public static void setCellTextAlpha(int alpha) {
        prefs().setCellTextAlpha(alpha);
    }
}
