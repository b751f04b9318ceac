/*
 * Typed accessors over the launcher's main preference file, each reading or committing one key
 * with its default. The constructor names the keys that must not travel with a theme file;
 * PrefStore leaves them out when writing and ignores them when reading. The lock-screen status bar
 * state is delegated to LockScreenConfig rather than stored here.
 */
package com.lx.launcher.prefs;

import android.content.Context;

import com.talnotor.screenlock.config.LockScreenConfig;

/**
 * The launcher's own settings: background and accent colour, status bar, tiles, animations,
 * language, guide state, update and licence bookkeeping. Each value has one key.
 */
public class LauncherPrefs extends PrefStore {
    static final String NAME = "launcher_prefs";

    public LauncherPrefs(Context context) {
        // These private keys keep the hidden-app password and the update, statistics, guide and
        // licence bookkeeping on this device. Applying a shared theme therefore cannot reset the
        // trial start or mark an update dialog as answered.
        super(context, NAME, "password", "versions", "version_hit", "last_check_time", "state_flags",
                "last_statistics_time", "license_check", "license_check_time");
    }

    /** Background: 0 white, 1 black, 2 the system wallpaper. */
    public int getThemeMode() {
        // Default 1, so a fresh install starts on the black background.
        return getInt("theme_mode", 1);
    }

    public void setThemeMode(int mode) {
        putInt("theme_mode", mode);
    }

    /** The accent colour of tiles, highlights and switches. */
    public int getThemeColor() {
        return getInt("theme_color", 0xff1ba1e2);
    }

    public void setThemeColor(int color) {
        putInt("theme_color", color);
    }

    /** Status bar 0..4: 0 the system's, 1 and 3 the launcher's own bar service. */
    public int getStatusBarTheme() {
        // Only the number is stored; which bar runs for each value is decided by the code that
        // reads it.
        return getInt("status_bar_theme", 0);
    }

    public void setStatusBarTheme(int theme) {
        putInt("status_bar_theme", theme);
    }

    /** Seconds the status bar stays shown, -1 always. */
    public int getStatusBarHoldTime() {
        return getInt("status_bar_hold_time", 10);
    }

    public void setStatusBarHoldTime(int seconds) {
        putInt("status_bar_hold_time", seconds);
    }

    /** The password of the hidden apps, "" for none. */
    public String getPassword() {
        // Excluded from theme files by the constructor's key list, so importing a theme keeps the
        // current password.
        return getString("password", "");
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    public int getCellGap() {
        return getInt("cell_gap", 1);
    }

    public void setCellGap(int gap) {
        putInt("cell_gap", gap);
    }

    /** Columns of the tile grid: 4 or 6. */
    public int getCellCount() {
        // Other counts are stored as given; this class does not enforce 4 or 6.
        return getInt("cell_count", 4);
    }

    public void setCellCount(int count) {
        putInt("cell_count", count);
    }

    public int getTransitionStyle() {
        return getInt("transition_style", 0);
    }

    public void setTransitionStyle(int style) {
        putInt("transition_style", style);
    }

    public int getScreenOrientation() {
        return getInt("screen_orientation", 0);
    }

    public void setScreenOrientation(int orientation) {
        putInt("screen_orientation", orientation);
    }

    public int getSettingStyle() {
        return getInt("setting_style", 0);
    }

    public void setSettingStyle(int style) {
        putInt("setting_style", style);
    }

    /** 0 follows the system, 1..39 a fixed language (LocaleHelper.setLocale). */
    public int getLanguage() {
        return getInt("language", 0);
    }

    public void setLanguage(int language) {
        putInt("language", language);
    }

    /** 0 shows tile labels, 1 hides them. */
    public int getCellText() {
        return getInt("cell_text", 0);
    }

    public void setCellText(int mode) {
        putInt("cell_text", mode);
    }

    /** Tile background, icon and label alpha in percent. */
    public int getCellAlpha() {
        // The defaults are 100, so an untouched install draws tiles fully opaque.
        return getInt("cell_alpha", 100);
    }

    public void setCellAlpha(int alpha) {
        putInt("cell_alpha", alpha);
    }

    public int getCellFgAlpha() {
        return getInt("cell_fg_alpha", 100);
    }

    public void setCellFgAlpha(int alpha) {
        putInt("cell_fg_alpha", alpha);
    }

    public int getCellTextAlpha() {
        return getInt("cell_text_alpha", 100);
    }

    public void setCellTextAlpha(int alpha) {
        putInt("cell_text_alpha", alpha);
    }

    /** Switches of the desk animations, 1 on and 0 off. */
    public int getDragAnimEnabled() {
        // Stored as int flags rather than booleans, so callers compare against 1.
        return getInt("drag_anim", 1);
    }

    public void setDragAnimEnabled(int on) {
        putInt("drag_anim", on);
    }

    public int getScaleAnimEnabled() {
        return getInt("scale_anim", 1);
    }

    public void setScaleAnimEnabled(int on) {
        putInt("scale_anim", on);
    }

    public int getJumpAnimEnabled() {
        return getInt("jump_anim", 1);
    }

    public void setJumpAnimEnabled(int on) {
        putInt("jump_anim", on);
    }

    public int getOverscrollEnabled() {
        return getInt("overscroll", 1);
    }

    public void setOverscrollEnabled(int on) {
        putInt("overscroll", on);
    }

    public int getDragMenuEnabled() {
        return getInt("drag_menu", 1);
    }

    public void setDragMenuEnabled(int on) {
        putInt("drag_menu", on);
    }

    public int getCellClickEnabled() {
        return getInt("cell_click_anim", 1);
    }

    public void setCellClickEnabled(int on) {
        putInt("cell_click_anim", on);
    }

    /** Keeps the tiles from being edited. */
    public boolean isLockLauncher() {
        // Stored as a real boolean, unlike the int animation switches above.
        return getBoolean("lock_launcher", false);
    }

    public void setLockLauncher(boolean lock) {
        putBoolean("lock_launcher", lock);
    }

    /** 0 Baidu, 1 Google. */
    public int getSearchEngine() {
        return getInt("search_engine", 1);
    }

    public void setSearchEngine(int engine) {
        putInt("search_engine", engine);
    }

    /** 1 when the launcher's lock screen is on. */
    public int getLockTheme() {
        return getInt("lock_theme", 0);
    }

    public void setLockTheme(int on) {
        putInt("lock_theme", on);
    }

    /** 1 when the status bar shows over the lock screen; the lock settings hold it. */
    public int getLockStatusBar() {
        // Nothing in this preference file is read; the state comes from a new LockScreenConfig on
        // each call.
        return new LockScreenConfig(context).getStatusBarState();
    }

    public void setExtraOptionEnabled(boolean on) {
        // Writes the same state that getLockStatusBar reads, mapping true to 1 and false to 0.
        new LockScreenConfig(context).setStatusBarState(on ? 1 : 0);
    }

    /** Seconds the launcher's bar stays after a pull at the top edge shows it (bar mode 3). */
    public int getStatusBarDelay() {
        return getInt("status_bar_delay", 5);
    }

    public void setDelay(int seconds) {
        // Writes the status_bar_delay key that getStatusBarDelay reads.
        putInt("status_bar_delay", seconds);
    }

    /** The launcher's bar shows over every app, not only the launcher's screens. */
    public boolean isShowInAll() {
        return getBoolean("status_bar_in_all", false);
    }

    public void setShowInAll(boolean on) {
        putBoolean("status_bar_in_all", on);
    }

    public boolean isBatteryPercentage() {
        return getBoolean("status_bar_battery_percentage", false);
    }

    public void setBatteryPercentage(boolean on) {
        putBoolean("status_bar_battery_percentage", on);
    }

    /** The launcher's bar is transparent. */
    public boolean isFeatureEnabled() {
        // Backed by the status_bar_transparent key, which setFeatureEnabled writes.
        return getBoolean("status_bar_transparent", false);
    }

    public void setFeatureEnabled(boolean on) {
        putBoolean("status_bar_transparent", on);
    }

    /** 0 adds a shortcut for a picked app, otherwise its launcher entry. */
    public int getShortcutMode() {
        // This class defines no setter for shortcut_mode, so the default 0 holds until something
        // else writes the key, for example a theme import.
        return getInt("shortcut_mode", 0);
    }

    /** App list order: 0 by name, 1 by use, 2 by install time. */
    public int getSortType() {
        // Any int is kept without a check, so readers must handle values other than 0..2.
        return getInt("sort_type", 0);
    }

    public void setSortType(int type) {
        putInt("sort_type", type);
    }

    /** Version code of the newest version the server offered. */
    public int getVersions() {
        // Both this key and version_hit are private keys, so a theme file neither carries nor
        // overwrites the update state.
        return getInt("versions", 0);
    }

    public void setVersions(int version) {
        putInt("versions", version);
    }

    /** The server version whose update dialog was already answered. */
    public int getVersionHit() {
        return getInt("version_hit", 0);
    }

    public void setVersionHit(int version) {
        putInt("version_hit", version);
    }

    public void setLastCheckTime(long time) {
        // Stored as a long under a private key; this class offers no reader for it.
        putLong("last_check_time", time);
    }

    /** Bits of the guide steps shown (util.GuideHelper; 31: all) and of the events seen (2: wallpaper changed). */
    public int getStateFlags() {
        return getInt("state_flags", 0);
    }

    public void setStateFlag(int flag) {
        // ORs the flag into the stored bits without clearing any; setStateFlag(2) on a stored 5
        // leaves 7.
        putInt("state_flags", getStateFlags() | flag);
    }

    public void setHelpStep(int flags) {
        // Replaces every bit at once, unlike setStateFlag; setHelpStep(0) clears both the guide
        // bits and the event bits.
        putInt("state_flags", flags);
    }

    public long getLastStatisticsTime() {
        // Private key, so a theme import never resets the statistics timing.
        return getLong("last_statistics_time", 0);
    }

    public void setLastStatisticsTime(long time) {
        putLong("last_statistics_time", time);
    }

    /** 1 while the licence has to be checked. */
    public int getLicenseCheck() {
        // Default 1, so a new install starts out needing the check; this class has no setter for
        // it.
        return getInt("license_check", 1);
    }

    /** The first start, from which the trial time runs. */
    public long getLicenseCheckTime() {
        // 0 when no start has been recorded.
        return getLong("license_check_time", 0);
    }

    public void setLicenseCheckTime(long time) {
        putLong("license_check_time", time);
    }
}
