/*
 * Two Robolectric tests cover sharing a theme saved on the device, against stub servers that are
 * started once for the class and with WallpaperShadow installed. The first test saves a theme and
 * opens the share screen with the extras the detail page sends. It waits for a category id,
 * confirms, and then follows My Shares into the shared-theme list, expecting exactly one entry.
 * The second test hands the saved theme to ThemeDetailAct through the app's pending data and
 * checks that the share button starts ShareThemeAct with the theme's name. Both tests mark
 * external storage as mounted before saving.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lx.launcher.AnallApp;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher.testing.WallpaperShadow;
import com.lx.launcher8pro2.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;



@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class ShareThemeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the class, so both tests use the same stub server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    @Test
    public void aSavedThemeIsSharedAndCountsInMyShares() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The share is made under this signed-in account, and the My Shares screen opened later is
        // expected to count it.
        StubServers.signIn("sharer@mail.example", "Sharer");
        // saveTheme must report 1, and the same name "Mine" is then passed as both the theme_name
        // and theme_path extras.
        assertEquals(1, new FileCache().saveTheme(app, FileCache.getThemeFilePath("Mine"), null));
        // what ThemeDetailAct.shareTheme sends
        final ShareThemeAct share = Robolectric.buildActivity(ShareThemeAct.class, new Intent(app, ShareThemeAct.class)
                .putExtra("theme_name", "Mine").putExtra("theme_path", "Mine")).setup().get();
        // Confirm is pressed only once classId is positive, because without a category the share
        // screen refuses with the select-category toast.
        waitFor(() -> share.classId > 0);
        share.findViewById(R.id.btn_confirm).performClick();
        final String done = app.getString(R.string.theme_share_success);
        // The upload is asynchronous, so the test polls until the success toast is the latest
        // toast.
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));

        final MyShareAct mine = Robolectric.buildActivity(MyShareAct.class).setup().get();
        // tv_pass must read "1", counting the one theme just shared.
        waitFor(() -> "1".equals(((TextView) mine.findViewById(R.id.tv_pass)).getText().toString()));
        mine.findViewById(R.id.tv_pass).performClick();
        // Robolectric records the started intent instead of launching it, so the list activity is
        // built from that intent by hand.
        Intent list = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyShareThemeAct.class.getName(), list.getComponent().getClassName());
        final MyShareThemeAct shared = Robolectric.buildActivity(MyShareThemeAct.class, list).setup().get();
        // This is a one-element array so the polling lambda can hand back the grid it found.
        final GridView[] grid = new GridView[1];
        // Waits until the first page holds a grid whose adapter exists and is non-empty, since the
        // list loads from the server.
        waitFor(() -> (grid[0] = find(shared.pages.get(0), GridView.class)) != null && grid[0].getAdapter() != null
                && grid[0].getAdapter().getCount() > 0);
        assertEquals(1, grid[0].getAdapter().getCount());
    }

    @Test
    public void theDetailPageOfASavedThemeStartsItsSharing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(1, new FileCache().saveTheme(app, FileCache.getThemeFilePath("Mine"), null));
        // what the local theme list's click sends
        AnallApp.getInstance().setPendingData(new FileCache().listThemes(app).get(0));
        ThemeDetailAct detail = Robolectric.buildActivity(ThemeDetailAct.class).setup().visible().get();
        // The share button is btn1 in the second view of tab 3, and it must be visible for a saved
        // theme.
        View share = detail.tabViews.get(3).getView2().findViewById(R.id.btn1);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareThemeAct.class.getName(), started.getComponent().getClassName());
        assertEquals("Mine", started.getStringExtra("theme_name"));
    }

}
