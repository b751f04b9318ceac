/*
 * Checks two tabs of the wallpaper picker against the server StubServers starts. The hot tab shows
 * its grid of pictures and does not page past its end, and the categories tab's rows start the
 * category screen. Each test opens the screen with the caller's extras, switches the ViewPager to
 * a tab index, then polls with waitUntil, which drains the main looper between checks because the
 * tabs fill their adapters through posted work. loaded walks the tab's view tree for the first
 * list of the wanted type whose adapter already holds items, so an empty list is passed over.
 */
package com.lx.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.setting.bean.MenuItem2;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher.view.PullToRefreshGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LockScreenPaperPickOnlineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Gives up after 15 s with an AssertionError; each round runs pending main-looper tasks,
        // then sleeps 20 ms so background requests can finish.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            settle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper's tasks a bounded number of times: the footer's spinner never ends. */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Capped at 200 tasks per call, so the loop returns even while tasks keep being posted,
        // leaving later ones to the next round of waitUntil.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) looper.runOneTask();
    }

    /** The AbsListView of the given type whose adapter holds items. */
    private static <T extends AbsListView> T loaded(View v, Class<T> type) {
        // The view itself counts only when it is of the type and has a non-empty adapter;
        // otherwise its children are searched depth first, and the first match or null is
        // returned.
        if (type.isInstance(v) && ((AbsListView) v).getAdapter() != null
                && ((AbsListView) v).getAdapter().getCount() > 0) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = loaded(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private LockScreenPaperPickAct openTab(int tab) {
        // what WallpaperPickAct sends for the desktop wallpaper
        LockScreenPaperPickAct act = Robolectric.buildActivity(LockScreenPaperPickAct.class,
                new Intent(app, LockScreenPaperPickAct.class).putExtra("papertype", 1)).setup().get();
        // setCurrentItem only switches the page; settle then runs the posted work so the tab can
        // start loading.
        act.viewPager.setCurrentItem(tab);
        settle();
        return act;
    }

    @Test
    public void theHotTabListsTheServersPicturesMostPopularFirstAndStopsAtTheLastPage() throws Exception {
        final LockScreenPaperPickAct act = openTab(2);
        final GridView[] grid = new GridView[1];
        // The one-element array lets the lambda hand the found grid out of the wait.
        waitUntil(() -> (grid[0] = loaded(act.pages.get(2), GridView.class)) != null);
        assertEquals(4, grid[0].getAdapter().getCount());
        assertEquals("Sea", ((AppInfo) grid[0].getAdapter().getItem(0)).getIconPath());

        // scrolled to the end of the only page: no further page is asked for
        PullToRefreshGridView pull = (PullToRefreshGridView) grid[0].getParent();
        // Reports rows 0 to 3 visible out of 4, so the last item is on screen, then an idle scroll
        // state; with the only page loaded, no refresh may start.
        pull.onScroll(grid[0], 0, 4, 4);
        pull.onScrollStateChanged(grid[0], AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theCategoriesTabListsTheServersClassesAndOneOpensItsPictures() throws Exception {
        final LockScreenPaperPickAct act = openTab(3);
        final ListView[] list = new ListView[1];
        waitUntil(() -> (list[0] = loaded(act.pages.get(3), ListView.class)) != null);
        assertEquals(2, list[0].getAdapter().getCount());
        // Row 1's view is built and clicked; the started Intent must carry that row's class as the
        // serialised type_info extra.
        list[0].getAdapter().getView(1, null, list[0]).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(LockScreenPaperListAct.class.getName(), open.getComponent().getClassName());
        assertEquals("City", ((MenuItem2) open.getSerializableExtra("type_info")).getLabel());
    }
}
