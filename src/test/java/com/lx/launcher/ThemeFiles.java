/*
 * Writes one theme file per THEMES row. For each row it stores the tile colour and cell count in
 * the prefs, sets a generated wallpaper in that colour, then calls FileCache.saveTheme on the
 * running launcher, so each save picks up what that loop pass changed. The launcher is started
 * once and shared by all rows. The output folder is the files folder under the stub.data system
 * property, or under stubs/server/data when the property is unset.
 */
package com.lx.launcher;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lx.launcher.db.FileCache;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.testing.WallpaperShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Random;

/**
 * Writes the theme files the replacement server serves (stubs/server/data/files/*.anall) with the
 * app's own save code (FileCache.saveTheme): the default start screen's tiles, a tile colour, a
 * tile count and a wallpaper in that colour per theme. Run it with
 * mvn -B test -Dtest=ThemeFiles; not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperShadow.class)
public class ThemeFiles {
    /**
     * Each row is a name, an opaque ARGB tile colour and a cell count; the name is also the file
     * name before .anall and, through its hash, the wallpaper's grain seed.
     */
    private static final Object[][] THEMES = {
            { "metro_blue", 0xff1ba1e2, 4 },
            { "lime_garden", 0xff8cbf26, 6 },
            { "crimson_night", 0xffa20025, 4 },
            { "amber_sun", 0xfff0a30a, 6 },
            { "steel_grey", 0xff647687, 4 },
    };

    /** A 160x160 wallpaper in the colour, darker to the bottom, with a fine grain. */
    private static Bitmap wallpaper(int color, long seed) {
        // Seeded, so the same seed gives the same grain on every run.
        Random grain = new Random(seed);
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                int[] c = new int[3];
                for (int i = 0; i < 3; i++) {
                    // Channel i reads bits 16, 8 and then 0 of the colour, scales them by (320 -
                    // y) / 320 from the full value at the top down to about half at row 159, then
                    // adds grain in -8..8; for example a channel of 27 at y = 159 gives 27 * 161 /
                    // 320 = 13 before the grain.
                    int v = ((color >> (16 - 8 * i)) & 0xff) * (320 - y) / 320 + grain.nextInt(17) - 8;
                    // Clamped to 0..255 so the grain can't carry a channel past its byte when the
                    // channels are packed.
                    c[i] = Math.max(0, Math.min(255, v));
                }
                // Alpha is forced to 0xff and the three channels are packed back in the order they
                // were read.
                bitmap.setPixel(x, y, 0xff000000 | (c[0] << 16) | (c[1] << 8) | c[2]);
            }
        }
        return bitmap;
    }

    @Test
    public void write() throws Exception {
        // External storage is reported mounted before the launcher starts and before any save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AnallLauncher launcher = AnallLauncherTest.start().get();
        LauncherPrefs prefs = new LauncherPrefs(launcher);
        File dir = new File(System.getProperty("stub.data", "stubs/server/data"), "files");
        for (Object[] theme : THEMES) {
            prefs.setThemeColor((Integer) theme[1]);
            prefs.setCellCount((Integer) theme[2]);
            // The name's hash as the seed gives every theme its own grain, the same on every run.
            WallpaperManager.getInstance(launcher).setBitmap(wallpaper((Integer) theme[1], theme[0].hashCode()));
            File file = new File(dir, theme[0] + ".anall");
            // Each save must return 1 before its file size is printed.
            assertEquals(1, new FileCache().saveTheme(launcher, file.getPath(), null));
            System.out.println(file + ": " + file.length() + " bytes");
        }
    }
}
