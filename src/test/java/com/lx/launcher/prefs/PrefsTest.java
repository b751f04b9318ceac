/*
 * Checks that the preference classes share one store. A value set through LauncherPrefs must be
 * read back by ThemeConfig, AppPrefs and LockScreenConfig. The first test also traces how the app
 * icon colour switches to "follow the theme" (-1) and back to its saved fixed colour. The second
 * test writes LauncherPrefs, AppPrefs and LockScreenConfig to one stream in that order. It changes
 * every value, then reads them back in the same order and commits the Editor each readFrom
 * returns. The settings come back, but both passwords keep their changed values.
 */
package com.lx.launcher.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.app.common.BaseApplication;
import com.lx.launcher.setting.ThemeConfig;
import com.talnotor.screenlock.config.LockScreenConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * BaseApplication is used as the application here, not the launcher's own, so only the preference
 * classes take part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingIsReadBackUnderTheNamesOtherScreensUse() {
        LauncherPrefs settings = new LauncherPrefs(context);
        settings.setThemeMode(2);
        settings.setThemeColor(0xffa200ff);
        settings.setPassword("1234");

        // ThemeConfig is read through static getters, so it sees the value without being given a
        // context.
        assertEquals(2, ThemeConfig.getThemeMode());
        assertEquals(2, new AppPrefs(context).getThemeMode());
        assertEquals(2, new LockScreenConfig(context).getThemeMode());
        assertEquals(0xffa200ff, ThemeConfig.getThemeColor());
        assertEquals(0xffa200ff, new LockScreenConfig(context).getThemeColor());
        assertEquals("1234", ThemeConfig.getPassword());

        // The icon colour switched to "follow the theme" and back returns to the fixed colour.
        AppPrefs apps = new AppPrefs(context);
        apps.setAppIconColor(0xff339933);
        apps.setAppIconColor(-1);
        // Setting -1 stores the "follow the theme" marker, while the earlier fixed colour stays
        // saved apart from it.
        assertEquals(-1, apps.getAppIconColor());
        // getSavedAppListValue still returns 0xff339933, so setting it back restores the fixed
        // colour.
        apps.setAppIconColor(apps.getSavedAppListValue());
        assertEquals(0xff339933, apps.getAppIconColor());
    }

    @Test
    public void themeBlobRestoresTheSettingsButNotThePasswords() throws Exception {
        LauncherPrefs launcher = new LauncherPrefs(context);
        AppPrefs apps = new AppPrefs(context);
        LockScreenConfig lock = new LockScreenConfig(context);
        launcher.setThemeMode(0);
        launcher.setCellCount(6);
        launcher.setLockLauncher(true);
        launcher.setPassword("hidden");
        apps.setAppListStyle(3);
        lock.setLockSound("sound_2");
        lock.setPassword("1111");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The three blobs share one stream with no separators, so they must be read back in
        // exactly this order.
        launcher.writeTo(out);
        apps.writeTo(out);
        lock.writeTo(out);

        // Every setting is changed before reading, so each assertion below can only pass if
        // readFrom restored it.
        launcher.setThemeMode(1);
        launcher.setCellCount(4);
        launcher.setLockLauncher(false);
        launcher.setPassword("other");
        apps.setAppListStyle(0);
        lock.setLockSound(null);
        lock.setPassword("2222");

        // Each readFrom returns an uncommitted Editor cast to SharedPreferences.Editor; without
        // commit the restored values would not be stored.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        ((SharedPreferences.Editor) launcher.readFrom(in, 13)).commit();
        ((SharedPreferences.Editor) apps.readFrom(in, 13)).commit();
        ((SharedPreferences.Editor) lock.readFrom(in, 13)).commit();
        // -1 shows the three readers used up the stream exactly.
        assertEquals(-1, in.read());

        assertEquals(0, launcher.getThemeMode());
        assertEquals(6, launcher.getCellCount());
        assertTrue(launcher.isLockLauncher());
        assertEquals(3, apps.getAppListStyle());
        assertEquals("sound_2", lock.getLockSound());
        // The passwords keep their changed values, "other" and "2222", so the blob does not
        // overwrite them.
        assertEquals("other", launcher.getPassword());
        assertEquals("2222", lock.getPassword());
    }
}
