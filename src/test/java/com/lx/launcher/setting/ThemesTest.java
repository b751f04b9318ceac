/*
 * Drives the launcher and its theme screens under Robolectric. Each test starts the launcher as
 * the HOME activity and waits until its workspace has tiles. ThemeMainAct is built from a bare
 * intent, and ThemeDetailAct is built from the intent that a tap on the theme grid records. A
 * theme exists as a file at FileCache.getThemeFilePath(name), written by the save dialog or by
 * FileCache.saveTheme. Tests then check the grid count, the file, and the launcher's columns and
 * tiles after an apply. After each test the loader thread is drained, so its work cannot run into
 * the next test.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.testing.Waits;
import com.lx.launcher.testing.WallpaperShadow;
import com.lx.launcher.view.CellView;
import com.lx.launcher8pro2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Themes on the phone, through ThemeMainAct (started as the settings row starts it) and ThemeDetailAct. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class ThemesTest {
    /**
     * Kept as a field so tests can pause, stop, restart and resume the launcher around the theme
     * screens, as a device does when another activity covers it.
     */
    private ActivityController<AnallLauncher> launcherController;
    private AnallLauncher launcher;

    /**
     * Runs after every test, so the loader thread's queued work finishes before the next test's
     * set-up changes the package manager.
     */
    @After
    public void waitForLoader() throws Exception {
        Waits.waitForLoader();
    }

    @Before
    public void startLauncher() throws Exception {
        // Storage is reported as mounted before the launcher is built, so any storage-state check
        // made during set-up sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        launcherController = Robolectric.buildActivity(AnallLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        launcher = launcherController.get();
        // Both parts are needed: tests read screenLayout's children straight away, so a ready
        // workspace with no tiles yet is not enough. waitFor fails with "timed out" after 30 s.
        waitFor(() -> launcher.isWorkspaceReady() && launcher.screenLayout.getChildCount() > 0);
    }

    private ActivityController<ThemeMainAct> openThemes() {
        // Only the component is set, by class name, with no extras.
        Intent intent = new Intent().setClassName(launcher, "com.lx.launcher.setting.ThemeMainAct");
        return Robolectric.buildActivity(ThemeMainAct.class, intent).setup().visible();
    }

    /**
     * The most recent dialog Robolectric recorded must be showing. Its decor view is the root
     * searched for text fields and buttons.
     */
    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * The theme list's grid, looked up by type under the activity's content view.
     */
    private static GridView grid(ThemeMainAct themes) {
        return find(themes.findViewById(android.R.id.content), GridView.class, null);
    }

    /** Opens the theme's detail screen by tapping its item in the local list. */
    private ActivityController<ThemeDetailAct> openDetail(ThemeMainAct themes, int position) {
        GridView grid = grid(themes);
        // GridView creates its child views only during layout. Without this measure and layout at
        // 1080 x 1920, getChildAt(position) would have no view to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(position).performClick();
        // Robolectric records the started intent instead of launching it. The detail activity is
        // built from that same intent, so it receives whatever extras the tap put in.
        Intent started = shadowOf(themes).getNextStartedActivity();
        assertEquals(ThemeDetailAct.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeDetailAct.class, started).setup().visible();
    }

    private static View toolbarItem(ThemeDetailAct detail, int id) {
        // Searches the bottom bar for a child with the given id, such as 0 (apply) and 2 (delete)
        // as the tests use them. A missing id raises AssertionError, so a layout change fails with
        // a clear message.
        for (int i = 0; i < detail.bottomButtonsLayout.getChildCount(); i++)
            if (detail.bottomButtonsLayout.getChildAt(i).getId() == id)
                return detail.bottomButtonsLayout.getChildAt(i);
        throw new AssertionError("no toolbar item " + id);
    }

    @Test
    public void savingTheCurrentThemeListsItWithItsPreview() throws Exception {
        ThemeMainAct themes = openThemes().get();
        // No theme has been saved yet, so the list starts empty.
        assertEquals(0, grid(themes).getAdapter().getCount());

        // The save button is found by its label text, and the dialog's name field and save button
        // are then found inside the latest dialog.
        find(themes.findViewById(android.R.id.content), Button.class, themes.getString(R.string.theme_save)).performClick();
        find(dialogView(), EditText.class, null).setText("Blue");
        find(dialogView(), Button.class, themes.getString(R.string.save)).performClick();

        // The save completes asynchronously, so the test waits until the adapter reports the new
        // item.
        waitFor(() -> grid(themes).getAdapter().getCount() == 1);
        assertTrue(new File(FileCache.getThemeFilePath("Blue")).exists());
        // Passing a null convertView builds a fresh item view, so the checks do not depend on
        // which grid children are laid out.
        View item = grid(themes).getAdapter().getView(0, null, grid(themes));
        assertEquals("Blue", ((TextView) item.findViewById(R.id.item_text)).getText().toString());
        ImageView shot = (ImageView) item.findViewById(R.id.item_screen_shot);
        // A BitmapDrawable holding a non-null bitmap shows that a preview image was made for the
        // saved theme.
        assertTrue(shot.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) shot.getDrawable()).getBitmap());
    }

    @Test
    public void applyingASavedThemeBringsBackItsTilesAndSettings() throws Exception {
        LauncherPrefs prefs = new LauncherPrefs(launcher);
        prefs.setCellCount(4);
        int tiles = launcher.screenLayout.getChildCount();
        // The theme is saved directly while the cell count is 4 and all tiles are present; the
        // test expects saveTheme to return 1.
        assertEquals(1, new FileCache().saveTheme(launcher, FileCache.getThemeFilePath("Four"), null));
        // Change the settings and remove a tile.
        prefs.setCellCount(6);
        // The first cell is removed through the launcher model, so the saved theme now has one
        // tile more than the screen.
        CellView removed = launcher.screenLayout.getCells().get(0);
        AnallApp.getInstance().getLauncherModel().removeItem(removed.getCellInfo());
        // The pause and resume let the launcher pick up the model and preference changes; the wait
        // then expects one tile fewer and 6 columns.
        launcherController.pause().resume();
        waitFor(() -> launcher.screenLayout.getChildCount() == tiles - 1);
        assertEquals(6, launcher.screenLayout.getColumnCount());

        // The launcher is stopped, as it would be while the theme screens cover it.
        launcherController.pause().stop();
        ThemeMainAct themes = openThemes().get();
        ThemeDetailAct detail = openDetail(themes, 0).get();
        // The title "Four" confirms that grid position 0 is the theme saved above.
        assertEquals("Four", detail.titleView.getText().toString());
        toolbarItem(detail, 0).performClick();
        // Apply asks for confirmation; OK in the latest dialog carries it out.
        find(dialogView(), Button.class, detail.getString(R.string.ok)).performClick();
        waitFor(detail::isFinishing);
        // After apply, the detail screen finishes and NoSearchAct.finishOnResume is expected to be
        // set.
        assertTrue(NoSearchAct.finishOnResume);

        // Restarting and resuming the launcher is like returning home. The wait expects the
        // original tile count and 4 columns, and suppressPrefChanges must be false again.
        launcherController.restart().resume();
        waitFor(() -> launcher.screenLayout.getChildCount() == tiles);
        assertEquals(4, launcher.screenLayout.getColumnCount());
        assertFalse(AnallLauncher.suppressPrefChanges);
    }

    @Test
    public void deletingAThemeRemovesItFromTheList() throws Exception {
        // The theme is saved directly, so the list opened next starts with one item.
        assertEquals(1, new FileCache().saveTheme(launcher, FileCache.getThemeFilePath("Old"), null));
        ActivityController<ThemeMainAct> controller = openThemes();
        ThemeMainAct themes = controller.get();
        waitFor(() -> grid(themes).getAdapter().getCount() == 1);

        // The list is paused and stopped while the detail screen covers it. The restart at the end
        // lets it show the list without the deleted theme.
        controller.pause().stop();
        ThemeDetailAct detail = openDetail(themes, 0).get();
        toolbarItem(detail, 2).performClick();
        find(dialogView(), Button.class, detail.getString(R.string.ok)).performClick();
        // Unlike apply, delete has finished by the time OK returns, so no wait is needed before
        // checking the file.
        assertTrue(detail.isFinishing());
        assertFalse(new File(FileCache.getThemeFilePath("Old")).exists());

        controller.restart().resume();
        waitFor(() -> grid(themes).getAdapter().getCount() == 0);
    }
}
