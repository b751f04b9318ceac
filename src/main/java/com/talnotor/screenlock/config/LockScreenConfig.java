package com.talnotor.screenlock.config;

import android.content.Context;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.prefs.PrefStore;

/**
 * Settings of the lock screen: password and its mail, style, sounds, the lock and desk pictures
 * and the switches of the lock page. Each value has one key.
 */
public class LockScreenConfig extends PrefStore {
    static final String NAME = "lock_prefs";

    public LockScreenConfig(Context context) {
        super(context, NAME, "password", "backup_password", "email", "email_hint", "lock_data");
    }

    /** The launcher's background mode and accent colour (LauncherPrefs). */
    public int getThemeMode() {
        return new LauncherPrefs(context).getThemeMode();
    }

    public int getThemeColor() {
        return new LauncherPrefs(context).getThemeColor();
    }

    /** The unlock password, "" for none. */
    public String getPassword() {
        return getString("password", "");
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    public String getBackupPassword() {
        return getString("backup_password", "");
    }

    public boolean isLockEnabled() {
        return getBoolean("lock_enabled", false);
    }

    public void setLockEnabled(boolean enabled) {
        putBoolean("lock_enabled", enabled);
    }

    /** The mail address a forgotten password is sent to, and its hint question. */
    public String getEmail() {
        return getString("email", "");
    }

    public void setEmail(String email) {
        putString("email", email);
    }

    public void setEmailHint(String hint) {
        putString("email_hint", hint);
    }

    public void setLockData(String data) {
        putString("lock_data", data);
    }

    public boolean isShowOnRestart() {
        return getBoolean("show_on_restart", false);
    }

    public void setShowOnRestart(boolean show) {
        putBoolean("show_on_restart", show);
    }

    /** Lock style 1..6. */
    public int getStyle() {
        return getInt("style", 1);
    }

    public void setStyle(int style) {
        putInt("style", style);
    }

    /** null or "none" for silence, "sound_N" for a bundled sound, else a file path. */
    public String getLockSound() {
        return getString("lock_sound", null);
    }

    public void setLockSound(String sound) {
        putString("lock_sound", sound);
    }

    public String getUnlockSound() {
        return getString("unlock_sound", null);
    }

    public void setUnlockSound(String sound) {
        putString("unlock_sound", sound);
    }

    /** Lock picture: a path, a class name of a picture plugin, or "none" for the default. */
    public String getLockPaperPath() {
        return getString("lock_paper", "none");
    }

    public void setLockPaperPath(String path) {
        putString("lock_paper", path);
    }

    /** Desk wallpaper chosen in the picker: "none" for the default. */
    public String getDeskPaperPath() {
        return getString("desk_paper", "none");
    }

    public void setDeskPaperPath(String path) {
        putString("desk_paper", path);
    }

    /** 1 when the status bar shows over the lock screen. */
    public int getStatusBarState() {
        return getInt("status_bar_state", 0);
    }

    public void setStatusBarState(int state) {
        putInt("status_bar_state", state);
    }

    public boolean isGapTimeEnabled() {
        return getBoolean("gap_time", false);
    }

    public void setGapTimeEnabled(boolean enabled) {
        putBoolean("gap_time", enabled);
    }

    public boolean isSmartUnlockEnabled() {
        return getBoolean("smart_unlock", false);
    }

    /** Colour of the lock screen's texts. */
    public int getTextColor() {
        return getInt("text_color", 0xffffffff);
    }

    public void setTextColor(int color) {
        putInt("text_color", color);
    }
}
