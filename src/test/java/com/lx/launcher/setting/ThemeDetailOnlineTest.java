/*
 * Runs one end-to-end check of installing an online theme. It starts the home launcher, records
 * that its theme colour differs from the expected one and that it lays out 4 columns, then stops
 * it. It opens ThemeDetailAct for theme id 2, downloads the theme, applies it through the
 * confirmation dialog, and checks the stored colour. Finally it restarts the launcher and waits
 * for a 6-column layout.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher.testing.WallpaperShadow;
import com.lx.launcher8pro2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** ThemeDetailAct for an online theme: the theme file downloads from the server and applies. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class ThemeDetailOnlineTest {

    /**
     * Scans the bottom toolbar's children by view id and returns the first match, or null. The
     * polling loop relies on that null to tell whether the apply item with id 0 has appeared yet.
     */
    private static View toolbarItem(ThemeDetailAct detail, int id) {
        for (int i = 0; i < detail.bottomButtonsLayout.getChildCount(); i++)
            if (detail.bottomButtonsLayout.getChildAt(i).getId() == id)
                return detail.bottomButtonsLayout.getChildAt(i);
        return null;
    }

    @Test
    public void aDownloadedThemeAppliesToTheLauncher() throws Exception {
        // The stub server is started inside the test, because this class has no per-class setup.
        StubServers.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<AnallLauncher> launcherController = Robolectric.buildActivity(AnallLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        AnallLauncher launcher = launcherController.get();
        // The launcher fills its workspace asynchronously, so the column count is only read after
        // at least one screen child exists.
        waitFor(() -> launcher.isWorkspaceReady() && launcher.screenLayout.getChildCount() > 0);
        LauncherPrefs prefs = new LauncherPrefs(launcher);
        // The colour must differ before applying, so that the equality check afterwards proves the
        // theme changed it.
        assertNotEquals(0xff8cbf26, prefs.getThemeColor());
        assertEquals(4, launcher.screenLayout.getColumnCount());
        // Stopping the launcher here and restarting it later makes it pick up the new settings
        // when it comes back.
        launcherController.pause().stop();

        // what the online lists send for theme 2 (Lime Garden: lime tiles, six a row)
        Intent intent = new Intent(launcher, ThemeDetailAct.class).putExtra("extral_id", 2);
        ThemeDetailAct detail = Robolectric.buildActivity(ThemeDetailAct.class, intent).setup().visible().get();
        // themeItem becomes non-null once the theme's details have loaded from the server.
        waitFor(() -> detail.themeItem != null);
        toolbarItem(detail, 3).performClick(); // download
        waitFor(() -> {
            // Every poll moves the clock on 2 s so the screen's periodic check runs. Without this
            // the apply item would never appear under the paused clock.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the screen polls every 2 s
            return toolbarItem(detail, 0) != null;
        });
        toolbarItem(detail, 0).performClick(); // apply
        // Presses OK in the latest dialog, found by its text in the dialog's decor view.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, detail.getString(R.string.ok)).performClick();
        waitFor(detail::isFinishing);

        // The same LauncherPrefs instance now has to return the expected colour, which differs
        // from the one checked before applying.
        assertEquals(0xff8cbf26, prefs.getThemeColor());
        launcherController.restart().resume();
        // The new column count appears only after the restarted launcher has rebuilt its layout,
        // so the test polls for it.
        waitFor(() -> launcher.screenLayout.getColumnCount() == 6);
    }
}
