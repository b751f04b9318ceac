/*
 * Runs FileCache against a live launcher under Robolectric. Before each test the launcher starts
 * as the home activity with external storage reported as mounted, and the test waits for its
 * tiles. Each test then saves a theme file and reads, damages or applies it. The codes checked are
 * 1 for a stored file and -2 for a save with storage removed from saveTheme, and 2 for an applied
 * file, -3 for a missing one and -4 for a shortened one from applyThemeFile. Wallpapers go through
 * WallpaperShadow, which is reset before each test.
 */
package com.lx.launcher.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.AnallLauncherTest;
import com.lx.launcher.testing.Waits;
import com.lx.launcher.testing.WallpaperShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import android.content.Intent;

import java.io.File;
import java.io.RandomAccessFile;

/** The theme file: what FileCache writes, lists, previews and applies, with the launcher running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class FileCacheTest {

    ActivityController<AnallLauncher> controller;
    AnallLauncher launcher;

    @After
    public void waitForLoader() throws Exception {
        // Lets the launcher's loader finish before the next test builds a new launcher.
        Waits.waitForLoader();
    }

    @Before
    public void startLauncher() throws Exception {
        // Set again before every test because the refusal test switches storage to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WallpaperShadow.reset();
        controller = Robolectric.buildActivity(AnallLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        launcher = controller.get();
        // The tiles are in the cell table before any test saves a theme from them.
        AnallLauncherTest.waitForTiles(launcher);
    }

    static Bitmap solid(int color) {
        // 40 by 60 pixels is large enough for the pixel reads at (5, 5) and (1, 1).
        Bitmap b = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void themeFileCarriesHeaderPreviewsAndWallpaper() throws Exception {
        // Blue is the wallpaper at save time and green is set before applying, so reading blue
        // afterwards shows the wallpaper came from the file.
        WallpaperManager.getInstance(launcher).setBitmap(solid(Color.BLUE));
        FileCache cache = new FileCache();

        assertEquals(1, cache.saveTheme(launcher, FileCache.getThemeFilePath("mine"), solid(Color.RED)));
        File file = new File(FileCache.getThemeFilePath("mine"));
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        // The file opens with a long equal to its own length in bytes, followed by the int 13.
        assertEquals(file.length(), raf.readLong());
        assertEquals(13, raf.readInt());
        raf.close();
        // Preview 1 is the red bitmap handed to saveTheme.
        Bitmap preview = FileCache.loadPreviewBitmap("mine", 1, false);
        assertEquals(Color.RED, preview.getPixel(5, 5));
        assertNotNull(FileCache.loadPreviewBitmap("mine", 2, false));

        WallpaperManager.getInstance(launcher).setBitmap(solid(Color.GREEN));
        assertEquals(2, cache.applyThemeFile(launcher, "mine"));
        assertEquals(Color.BLUE, WallpaperShadow.getWallpaper().getPixel(1, 1));
    }

    @Test
    public void aThemeAppliedOverAnEmptyCellTableStoresItsTiles() throws Exception {
        FileCache cache = new FileCache();
        assertEquals(1, cache.saveTheme(launcher, FileCache.getThemeFilePath("tiles"), null));
        // Emptied after saving, so any tile found after applying was written from the file.
        DatabaseHelper.getDatabase().delete("cell", null, null);

        assertEquals(2, cache.applyThemeFile(launcher, "tiles"));
        assertTrue(DatabaseUtils.queryNumEntries(DatabaseHelper.getDatabase(), "cell") > 0);
    }

    @Test
    public void damagedOrNewerFilesAreRefused() throws Exception {
        FileCache cache = new FileCache();
        assertEquals(-3, cache.applyThemeFile(launcher, "absent"));
        assertEquals(1, cache.saveTheme(launcher, FileCache.getThemeFilePath("cut"), null));
        RandomAccessFile raf = new RandomAccessFile(FileCache.getThemeFilePath("cut"), "rw");
        // Dropping 4 bytes leaves the leading length 4 larger than the file.
        raf.setLength(raf.length() - 4);
        raf.close();
        assertEquals(-4, cache.applyThemeFile(launcher, "cut"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(-2, cache.saveTheme(launcher, FileCache.getThemeFilePath("x"), null));
        // A refused save leaves no file behind.
        assertFalse(new File(FileCache.getThemeFilePath("x")).exists());
    }
}
