package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.lx.launcher.setting.bean.ThemeConfig;
import com.lx.launcher.testing.StubServers;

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
        StubServers.start();
    }

    /** The list (grid or rows) of the visible page whose adapter holds themes. */
    private static AbsListView loaded(View v) {
        if (v instanceof AbsListView && v.isShown() && ((AbsListView) v).getAdapter() != null
                && ((AbsListView) v).getAdapter().getCount() > 0
                && ((AbsListView) v).getAdapter().getItem(0) instanceof ThemeConfig) {
            return (AbsListView) v;
        }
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
        waitFor(() -> (list[0] = loaded(act.getWindow().getDecorView())) != null);
        return list[0];
    }

    private static String name(AbsListView list, int position) {
        return ((ThemeConfig) list.getAdapter().getItem(position)).title;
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
        ThemeOnlineListAct act = Robolectric.buildActivity(ThemeOnlineListAct.class, intent).setup().get();
        AbsListView grid = waitForList(act);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Lime Garden", name(grid, 0));
        assertEquals("Metro Blue", name(grid, 1));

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
        AbsListView list = waitForList(Robolectric.buildActivity(ThemeOnlineListAct.class, intent).setup().get());
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Steel Grey", name(list, 0));
    }

    @Test
    public void searchListsTheThemesWithTheWords() throws Exception {
        Intent intent = new Intent(app, ThemeOnlineListAct.class).putExtra("extral_search", true);
        ThemeOnlineListAct act = Robolectric.buildActivity(ThemeOnlineListAct.class, intent).setup().get();
        View root = act.getWindow().getDecorView();
        find(root, EditText.class).setText("sun");
        ((View) find((View) find(root, EditText.class).getParent(), ImageView.class)).performClick();
        AbsListView grid = waitForList(act);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Amber Sun", name(grid, 0));
    }
}
