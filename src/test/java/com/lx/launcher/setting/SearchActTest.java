/*
 * Tests the search screen against the server StubServers starts. It waits until the engine popup
 * holds two engines and the link pager has an adapter. It then checks the link groups and a link
 * click, then the search URL built from the default engine and then from the second engine. Link
 * pages are found by their tag_N tag, and each click is checked through the data string of the
 * next started activity.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.launcher.testing.StubServers;
import com.lx.launcher8pro2.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SearchActTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    @Test
    public void listsEnginesAndLinksAndSearchesWithTheEnginesUrl() throws Exception {
        final SearchAct act = Robolectric.buildActivity(SearchAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchAct.class)).setup().get();
        final LinearLayout engines = act.popupWindow.getContentView().findViewById(R.id.engines);
        final ViewPager pager = act.findViewById(R.id.viewpager_container);
        // Engines and link groups load in the background, so both are polled together before any
        // assertion.
        waitFor(() -> engines.getChildCount() == 2 && pager.getAdapter() != null);

        assertEquals("Web search", ((TextView) engines.getChildAt(1)).getText().toString());
        // the link directory: one title and one page per group, in the server's order
        LinearLayout titles = act.findViewById(R.id.viewpager_hsv_title);
        assertEquals("Life", ((TextView) titles.getChildAt(1)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        // findViewWithTag searches the pager's attached children, so this page must already be
        // laid out.
        GridView life = pager.findViewWithTag("tag_1");
        assertEquals(2, life.getAdapter().getCount());
        life.getAdapter().getView(1, null, life).performClick();
        // A link click starts a view of that link's address.
        assertEquals("http://maps.example/", shadowOf(act).getNextStartedActivity().getDataString());

        // the first engine is the default; the words are appended encoded
        ((EditText) act.findViewById(R.id.search_key)).setText("tile launcher");
        act.findViewById(R.id.ib_search).performClick();
        Intent search = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The space in the typed words becomes a plus sign, the form encoding of a space.
        assertEquals("http://search.example/s?q=tile+launcher", search.getDataString());

        // picking the other engine from the popup changes the URL
        engines.getChildAt(1).performClick();
        act.findViewById(R.id.ib_search).performClick();
        assertEquals("http://www.example.com/search?q=tile+launcher",
                shadowOf(act).getNextStartedActivity().getDataString());
    }
}
