/*
 * Opens ThemeOnlineListAct with the intents its callers send: a category's titled pages, the
 * recommended list, or search mode. It then checks the themes that the server's answers put in its
 * grid or rows. loaded walks the window's view tree for a visible list whose first item is a
 * ThemeConfig, and waitForList repeats that walk until one appears. The last test chains two
 * searches, a pull-down refresh that must show a server-side change, and an offline search that
 * must show the cached answer for the same words.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.lx.launcher.online.StatsRequest;
import com.lx.launcher.setting.bean.ThemeConfig;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher.view.PullToRefreshGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ThemeOnlineListActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once, before the first test; every title and count asserted below comes from these
        // servers' answers.
        StubServers.start();
    }

    /** The list (grid or rows) of the visible page whose adapter holds themes. */
    private static AbsListView loaded(View v) {
        // The view itself is checked first. It must be shown, so lists on hidden pager pages are
        // skipped, and its first item must be a ThemeConfig, so lists of other things don't match.
        if (v instanceof AbsListView && v.isShown() && ((AbsListView) v).getAdapter() != null
                && ((AbsListView) v).getAdapter().getCount() > 0
                && ((AbsListView) v).getAdapter().getItem(0) instanceof ThemeConfig) {
            return (AbsListView) v;
        }
        // Searches children depth first and returns the first match in child order, or null when
        // the subtree has none.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AbsListView l = loaded(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private AbsListView waitForList(final ThemeOnlineListAct act) throws Exception {
        final AbsListView[] list = new AbsListView[1];
        // The assignment inside the condition keeps the list that passed the check, so that is the
        // list returned.
        waitFor(() -> (list[0] = loaded(act.getWindow().getDecorView())) != null);
        return list[0];
    }

    private static String name(AbsListView list, int position) {
        return ((ThemeConfig) list.getAdapter().getItem(position)).title;
    }

    /** Types the words into the search bar and taps its button. */
    private static void search(View root, String words) {
        // The button tapped is the ImageView found inside the EditText's parent, so the text box
        // and its button must share that parent.
        find(root, EditText.class).setText(words);
        ((View) find((View) find(root, EditText.class).getParent(), ImageView.class)).performClick();
    }

    private static void touch(View view, int action, int y) {
        long now = SystemClock.uptimeMillis();
        // The event lands at the view's horizontal middle and at the given y, with both its down
        // time and event time set to now.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2, y, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void aCategoryListsItsThemesAndOneOpens() throws Exception {
        // what ThemeCategoryItemClickListener sends for category 1
        Intent intent = new Intent(app, ThemeOnlineListAct.class)
                .putExtra("extral_titles", new String[] { "top", "new" })
                .putExtra("extral_urls", new String[] {
                        "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=4&classid=1",
                        "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=2&classid=1" })
                .putExtra("extral_view", 1).putExtra("extral_title", "Blue and green");
        // The two urls differ only in their sort value; waitForList returns whichever page's list
        // is currently shown.
        ThemeOnlineListAct act = Robolectric.buildActivity(ThemeOnlineListAct.class, intent).setup().get();
        AbsListView grid = waitForList(act);
        // The server answers this category with two themes, Lime Garden first and then Metro Blue.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Lime Garden", name(grid, 0));
        assertEquals("Metro Blue", name(grid, 1));

        // Clicking position 1 (Metro Blue) must start the detail screen with extral_id 1.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeOnlineDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("extral_id", 0));
    }

    @Test
    public void theRecommendedListShowsTheServersThemes() throws Exception {
        // what the "more" tab's first row sends
        Intent intent = new Intent(app, ThemeOnlineListAct.class)
                .putExtra("extral_titles", new String[] { "boutique" })
                .putExtra("extral_urls", new String[] { "http://themes.example/wp8/ThemeList.aspx?pagesize=10&sort=1" })
                .putExtra("extral_view", 0).putExtra("extral_title", "");
        // One title and one url with extral_view 0; the server's answer for it holds five themes.
        AbsListView list = waitForList(Robolectric.buildActivity(ThemeOnlineListAct.class, intent).setup().get());
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Steel Grey", name(list, 0));
    }

    @Test
    public void searchListsTheThemesWithTheWords() throws Exception {
        Intent intent = new Intent(app, ThemeOnlineListAct.class).putExtra("extral_search", true);
        ThemeOnlineListAct act = Robolectric.buildActivity(ThemeOnlineListAct.class, intent).setup().get();
        // Search mode starts with no list, so loaded finds one only after the search has been
        // answered.
        search(act.getWindow().getDecorView(), "sun");
        AbsListView grid = waitForList(act);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Amber Sun", name(grid, 0));
    }

    @Test
    public void aNewSearchAndAPullDownShowTheServersAnswerNowAndOfflineASearchItsOwnLastAnswer() throws Exception {
        // what ThemeSearchClickListener (the More tab's search) sends
        Intent intent = new Intent(app, ThemeOnlineListAct.class).putExtra("extral_search", true);
        ThemeOnlineListAct act = Robolectric.buildActivity(ThemeOnlineListAct.class, intent).setup().get();
        View root = act.getWindow().getDecorView();
        search(root, "me");
        AbsListView grid = waitForList(act);
        assertEquals("Lime Garden", name(grid, 0));
        assertEquals("Metro Blue", name(grid, 1));
        search(root, "night");
        // The grid found for the first search is reused, so the wait is for its adapter to change
        // to the single "night" result.
        waitFor(() -> grid.getAdapter().getCount() == 1 && "Crimson Night".equals(name(grid, 0)));

        // the server counts a download of it; pulling the grid down shows the new count
        int count = ((ThemeConfig) grid.getAdapter().getItem(0)).widthDp;
        // Reports one download of Crimson Night to the server, which changes the answer that a
        // fresh request would get.
        StatsRequest.getInstance().send(app, "http://themes.example/files/crimson_night.anall", "only=1");
        View pull = find(root, PullToRefreshGridView.class);
        // A press near the top, a short move, a drag to the full height and a release make up one
        // pull-down gesture.
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 20);
        touch(pull, MotionEvent.ACTION_MOVE, pull.getHeight());
        touch(pull, MotionEvent.ACTION_UP, pull.getHeight());
        // A rise of exactly one shows that the refresh fetched from the server instead of reusing
        // the earlier answer.
        waitFor(() -> ((ThemeConfig) grid.getAdapter().getItem(0)).widthDp == count + 1);

        // with no network the first search shows its own cached answer
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search(root, "me");
        // Two items with Lime Garden first match the answer saved for "me", not the "night" answer
        // still on screen.
        waitFor(() -> grid.getAdapter().getCount() == 2 && "Lime Garden".equals(name(grid, 0)));
    }
}
