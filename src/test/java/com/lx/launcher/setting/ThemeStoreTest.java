/*
 * Covers the JSON theme store screens ThemeSearchAct, ThemeDetailActivityV2 and ThemeCategoryAct,
 * all loaded from servers started once per class. filled walks the window's view tree for any list
 * whose first adapter item has a given type. waitForList repeats that walk until it finds one, so
 * the same helper serves both theme lists and comment lists. The search test follows one found
 * theme into its detail screen and comment page.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.lx.launcher.model2.CommentInfo;
import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher8pro2.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The JSON theme store: search, a category's lists, a theme's detail and comments. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    /** A list anywhere under v whose adapter holds items of the type. */
    private static AbsListView filled(View v, Class<?> item) {
        // Any list under v matches here, shown or not, as long as its first item has the wanted
        // type.
        if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null
                && ((AbsListView) v).getAdapter().getCount() > 0
                && item.isInstance(((AbsListView) v).getAdapter().getItem(0))) {
            return (AbsListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Searches depth first and returns the first match in child order, or null.
                AbsListView l = filled(((ViewGroup) v).getChildAt(i), item);
                if (l != null) return l;
            }
        }
        return null;
    }

    private AbsListView waitForList(final android.app.Activity act, final Class<?> item) throws Exception {
        final AbsListView[] list = new AbsListView[1];
        // The assignment inside the condition makes the method return the very list that satisfied
        // it.
        waitFor(() -> (list[0] = filled(act.getWindow().getDecorView(), item)) != null);
        return list[0];
    }

    @Test
    public void searchShowsTheFoundThemesAndOneOpensItsDetailAndComments() throws Exception {
        ThemeSearchAct search = Robolectric.buildActivity(ThemeSearchAct.class,
                new Intent(app, ThemeSearchAct.class)).setup().get();
        ((EditText) search.findViewById(R.id.text_search)).setText("sun");
        search.findViewById(R.id.btn_search).performClick();
        // The search "sun" finds one theme, Amber Sun.
        AbsListView found = waitForList(search, ThemeInfo.class);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Amber Sun", ((ThemeInfo) found.getAdapter().getItem(0)).getName());

        // Position 0 is the only result; the intent it starts is then used to build the detail
        // screen.
        found.performItemClick(null, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeDetailActivityV2.class.getName(), open.getComponent().getClassName());
        final ThemeDetailActivityV2 detail = Robolectric.buildActivity(ThemeDetailActivityV2.class, open).setup().get();
        // A filled description is the sign that the detail has loaded, so the title is read only
        // after it.
        waitFor(() -> {
            View t = detail.findViewById(R.id.description);
            return t != null && ((TextView) t).getText().length() > 0;
        });
        assertEquals("Amber Sun", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        // Page 1 holds the comments, and the list of CommentInfo is then searched for anywhere in
        // the window.
        detail.viewPager.setCurrentItem(1);
        AbsListView comments = waitForList(detail, CommentInfo.class);
        assertEquals("hana", ((CommentInfo) comments.getAdapter().getItem(0)).getCommentName());
    }

    @Test
    public void aCategoryListsItsThemes() throws Exception {
        // Category 2, named Warm, is the one whose list begins with Amber Sun.
        Intent intent = new Intent(app, ThemeCategoryAct.class)
                .putExtra("category_name", "Warm").putExtra("category_id", 2);
        ThemeCategoryAct act = Robolectric.buildActivity(ThemeCategoryAct.class, intent).setup().get();
        AbsListView list = waitForList(act, ThemeInfo.class);
        assertEquals("Amber Sun", ((ThemeInfo) list.getAdapter().getItem(0)).getName());
    }
}
