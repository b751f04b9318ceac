/*
 * Tests the online theme browser ThemeMainAct against stub servers started once for the class. The
 * page extra picks the tab: 1 lists top-rated themes, 2 the newest, and 3 a menu that leads to
 * categories. loadedGrid and shownList search the view tree depth-first for the grid or list under
 * test, and openTab waits until a grid of themes has loaded. The tests check counts, first titles,
 * the intents that clicks start, and that a tab chosen before start still loads.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.launcher.testing.StubServers;
import com.lx.launcher8pro2.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ThemeMainOnlineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    /** The grid whose adapter holds themes, in any page of the pager. */
    private static GridView loadedGrid(View v) {
        // A grid counts only if its adapter is non-empty and its first item is a ThemeConfig. This
        // skips grids that are still empty or that hold other items. The method returns null when
        // no such grid is anywhere below v.
        if (v instanceof GridView && ((GridView) v).getAdapter() != null
                && ((GridView) v).getAdapter().getCount() > 0
                && ((GridView) v).getAdapter().getItem(0) instanceof com.lx.launcher.setting.bean.ThemeConfig) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = loadedGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    private GridView openTab(int page) throws Exception {
        // what SettingPanel's theme rows send: the tab to open
        final ThemeMainAct act = Robolectric.buildActivity(ThemeMainAct.class,
                new Intent(app, ThemeMainAct.class).putExtra("page", page)).setup().get();
        final GridView[] grid = new GridView[1];
        // Searches the whole decor view, so it returns whichever page's grid loads first.
        waitFor(() -> (grid[0] = loadedGrid(act.getWindow().getDecorView())) != null);
        return grid[0];
    }

    private static String title(GridView grid, int position) {
        // A new cell is built with a null convertView, so any position can be read, even one not
        // laid out on screen.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.item_text)).getText().toString();
    }

    @Test
    public void theTopTabListsTheServersThemesBestRatedFirstAndOpensOne() throws Exception {
        // The top tab must show all 5 server themes with Lime Garden first, because it sorts best
        // rated first.
        GridView grid = openTab(1);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("Lime Garden", title(grid, 0));
        // Clicking position 0 must start ThemeOnlineDetailAct with extral_id 2 as an int extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeOnlineDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("extral_id", 0));
    }

    @Test
    public void theNewTabListsTheNewestFirst() throws Exception {
        GridView grid = openTab(2);
        // The newest-first order puts Steel Grey at the top of the new tab.
        assertEquals("Steel Grey", title(grid, 0));
    }

    private static ListView shownList(View v) {
        // isShown is true only if the list and all its ancestors are visible, so hidden lists on
        // other pages are passed over.
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = shownList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void theMoreTabListsTheCategoriesAndACategoryOpensItsLists() throws Exception {
        final ThemeMainAct act = Robolectric.buildActivity(ThemeMainAct.class,
                new Intent(app, ThemeMainAct.class).putExtra("page", 3)).setup().get();
        // Idling the main looper lets pending layout and posted work finish before the visible
        // list is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView menu = shownList(act.getWindow().getDecorView());
        // Clicking position 1 replaces the same list's adapter with categories, loaded
        // asynchronously. The wait ends at 3 entries whose first is ThemeType id 1.
        menu.performItemClick(null, 1, 1);
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 3
                && menu.getAdapter().getItem(0) instanceof com.lx.launcher.setting.view.ThemeMainPage.ThemeType
                && ((com.lx.launcher.setting.view.ThemeMainPage.ThemeType) menu.getAdapter().getItem(0)).id == 1);
        View row = menu.getAdapter().getView(0, null, menu);
        // A category row shows its name followed by its count in parentheses.
        assertEquals("Blue and green(2)", ((TextView) row.findViewById(R.id.text)).getText().toString());

        menu.performItemClick(null, 0, 0);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeOnlineListAct.class.getName(), list.getComponent().getClassName());
        // The first URL must ask for 12 a page, sort 4, and classid 1, which is the id of the
        // clicked category.
        assertEquals("http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=4&classid=1",
                list.getStringArrayExtra("extral_urls")[0]);
    }

    @Test
    public void theNewTabStillLoadsWhenOpenedWhileTheTopTabLoads() throws Exception {
        ActivityController<ThemeMainAct> controller = Robolectric.buildActivity(ThemeMainAct.class,
                new Intent(app, ThemeMainAct.class).putExtra("page", 1)).create();
        final ThemeMainAct act = controller.get();
        // The pager is moved to page 2 after create but before start and resume, and page 2's grid
        // is still expected to fill.
        act.viewPager.setCurrentItem(2);
        controller.start().resume().visible();
        final GridView[] grid = new GridView[1];
        // Searches only page 2's view, so a loaded grid on page 1 cannot satisfy the wait.
        waitFor(() -> (grid[0] = loadedGrid(act.pages.get(2))) != null);
        assertEquals("Steel Grey", title(grid[0], 0));
    }
}
