/*
 * Checks that an online theme list ends cleanly when no server answers. ThemeMainAct is opened on
 * page 1, and the test waits until that page's LoadingText is gone. It then asserts that the grid
 * got no adapter and that its empty view shows.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lx.launcher.view.LoadingText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online lists with stubs/server not running (this class never starts it). */
@RunWith(RobolectricTestRunner.class)
public class OnlineListsServerDownTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTopTabEndsLoadingAndShowsItsEmptyMark() throws Exception {
        // what SettingPanel's online theme row sends
        ThemeMainAct act = Robolectric.buildActivity(ThemeMainAct.class,
                new Intent(app, ThemeMainAct.class).putExtra("page", 1)).setup().get();
        View top = act.pages.get(1);
        LoadingText loading = find(top, LoadingText.class);
        // The wait is on the loading mark's visibility, not on the adapter, which stays null in
        // this case.
        waitFor(() -> loading.getVisibility() == View.GONE);
        GridView grid = find(top, GridView.class);
        assertNull(grid.getAdapter());
        assertEquals(View.VISIBLE, grid.getEmptyView().getVisibility());
    }
}
