/*
 * Robolectric tests of AdsAct, the ad list and detail screen, against local stub servers started
 * once per class. Each test builds the activity from an intent, drives it through views and
 * clicks, and polls with waitFor because pages and files load off the main thread. The helpers
 * walk the decor view tree to find a gallery bound to a given adapter or a shown button with a
 * given label, and openDetail opens the detail mode directly from an AdInfo. Queued downloads are
 * read back through the DownloadController singleton's taskStore, which is replaced before each
 * test.
 */
package com.app.ads;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;

import com.app.ads.bean.AdInfo;
import com.app.ads.consts.AdUrls;
import com.app.ads.model.AdItem;
import com.app.ads.task.AdListLoader;
import com.app.common.adapter.ImageListAdapter;
import com.app.common.task.PageInfo;
import com.app.common.SimpleWebViewAct;
import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;
import com.app.download.bean.TaskStore;
import com.lx.launcher.testing.StubServers;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsActTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class, before any activity is built, so the first page load
        // already finds the servers up.
        StubServers.start();
    }

    @Before
    public void initDirs() {
        // A new store per test keeps tasks queued by one test out of the next; the findByUrl
        // lookup in the download test relies on it.
        DownloadController.getInstance().taskStore = TaskStore.create();
    }

    static String title(AdsAct act, int position) {
        // Casts the current adapter's data source to AdItem, so this only works while the current
        // tab's adapter holds an AdItem.
        return ((AdItem) act.getCurrentAdapter().getDataSource()).adList.get(position).getTitle();
    }

    static Gallery galleryOf(View view, Object adapter) {
        // Matches on the identity of the adapter object, so a gallery bound to another adapter is
        // passed over; the search is depth-first and returns the first match, or null.
        if (view instanceof Gallery && ((Gallery) view).getAdapter() == adapter) {
            return (Gallery) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Gallery g = galleryOf(((ViewGroup) view).getChildAt(i), adapter);
                if (g != null) return g;
            }
        }
        return null;
    }

    static Button buttonWithText(View view, String text) {
        // Besides the exact label, the button must be shown, so a hidden button with the same text
        // is skipped; null when none matches.
        if (view instanceof Button && text.equals(((Button) view).getText().toString()) && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = buttonWithText(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Opens AdsAct in detail mode with view type 1 and the AdInfo under APP_ID_KEY; the fixed
     * download URL ends in notes.apk, the file name the download test expects.
     */
    static AdsAct openDetail(int appId, int status, int points) {
        AdInfo info = new AdInfo();
        info.setAppId(appId);
        info.setTitle("app " + appId);
        info.setStatus(status);
        info.setPoints(points);
        info.setDownloadUrl("http://launcher.example/ads/files/notes.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdsAct.class)
                .putExtra(AdsAct.VIEW_TYPE_KEY, 1).putExtra(AdsAct.APP_ID_KEY, info);
        return Robolectric.buildActivity(AdsAct.class, intent).setup().get();
    }

    @Test
    public void detailDownloadStartsAFreeAppWithItsPointsAndOpensThePageOfAPaidApp() throws Exception {
        // Status 0 with 10 points is the free case: the click queues a download task instead of
        // opening a page.
        AdsAct free = openDetail(101, 0, 10);
        buttonWithText(free.getWindow().getDecorView(), "下载").performClick();
        String url = AdUrls.appInfoUrl + "?appid=101";
        // The task is keyed by the app info URL with the app id, not by the APK URL set on the
        // AdInfo.
        DownloadInfo task = DownloadController.getInstance().taskStore.findByUrl(url);
        assertNotNull(task);
        // The regex drops a leading counter in parentheses, so both "(2)notes.apk" and "notes.apk"
        // compare equal to notes.apk.
        assertEquals("notes.apk", task.getFileName().replaceFirst("^\\(\\d+\\)", ""));
        // The app's points travel with the task as its tag.
        assertEquals(Integer.valueOf(10), task.getTag());
        // Polls until the task reports that the file has been fully downloaded.
        waitFor(() -> task.hasStatus(DownloadInfo.STATUS_COMPLETED));

        // Status 1 with no points is the paid case: instead of a task, the click starts
        // SimpleWebViewAct on the app's info page.
        AdsAct paid = openDetail(103, 1, 0);
        buttonWithText(paid.getWindow().getDecorView(), "下载").performClick();
        Intent page = shadowOf(paid).getNextStartedActivity();
        assertEquals(SimpleWebViewAct.class.getName(), page.getComponent().getClassName());
        assertEquals(AdUrls.appInfoUrl + "?appid=103", page.getStringExtra(SimpleWebViewAct.URL_KEY));
    }

    @Test
    public void listsTheAppsInBothTabsAndOpensADetailWithItsScreenshots() throws Exception {
        final AdsAct act = Robolectric.buildActivity(AdsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AdsAct.class)).setup().get();

        // hot tab: most downloaded first
        waitFor(() -> act.getCurrentAdapter().getCount() == 4);
        assertEquals("随手便签", title(act, 0));
        assertEquals("口袋音乐", title(act, 3));

        // new tab: latest added first
        act.menuBar.getChildAt(1).performClick();
        // Checking adapterIndex as well keeps the wait from passing on the hot tab's four items
        // before the switch has happened.
        waitFor(() -> act.adapterIndex == 1 && act.getCurrentAdapter().getCount() == 4);
        assertEquals("口袋音乐", title(act, 0));

        // open the first app of the new tab: its detail and three screenshots
        act.listView.list.performItemClick(null, act.listView.list.getHeaderViewsCount(), 0);
        // The click position skips the list's header views, so it lands on the first app row; the
        // mode and app id are set at once, while the detail itself arrives later.
        assertEquals(AdsAct.ViewMode.AD_DETAIL, act.currentMode);
        assertEquals(104, act.appInfo.getAppId());
        waitFor(() -> act.adDetail != null);
        // The detail's three screenshot URLs give three thumbnails; the wait then polls until each
        // has a cached file at the adapter's cache path.
        assertEquals(3, act.thumbAdapter.getCount());
        waitFor(() -> {
            for (String url : act.adDetail.imageUrls) {
                if (!new File(act.thumbAdapter.toCachePath(url)).isFile()) return false;
            }
            return true;
        });

        // a screenshot opens the picture viewer on it
        Gallery gallery = galleryOf(act.getWindow().getDecorView(), act.thumbAdapter);
        assertNotNull(gallery);
        // Position 2 is the third screenshot, so the viewer's page counter must read 3/3.
        gallery.performItemClick(null, 2, 2);
        assertEquals(AdsAct.ViewMode.AD_PIC, act.currentMode);
        assertEquals(3, act.picAdapter.getCount());
        assertEquals(View.VISIBLE, act.picLayout.getVisibility());
        waitFor(() -> act.pageIndexView.getText().toString().equals("3/3"));
    }

    @Test
    public void withoutNetworkTheListShowsTheErrorAndItsRetryButtonLoadsThePage() throws Exception {
        // The current network is kept so it can be restored before the retry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the first load fails and leaves the list empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        final AdsAct act = Robolectric.buildActivity(AdsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AdsAct.class)).setup().get();
        // Waits for the failed load to end, so the error view with its retry button is in place
        // before the search.
        waitFor(() -> !act.listView.isLoading());
        assertEquals(0, act.getCurrentAdapter().getCount());
        Button retry = buttonWithText(act.getWindow().getDecorView(), "重新请求");
        assertNotNull(retry);

        // Restoring the network before the click lets the retry load the full page of four apps.
        shadowOf(cm).setActiveNetworkInfo(network);
        retry.performClick();
        waitFor(() -> act.getCurrentAdapter().getCount() == 4);
    }

    @Test
    public void aRefreshOfALoadedListAsksForItsFirstPage() throws Exception {
        final AdsAct act = Robolectric.buildActivity(AdsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AdsAct.class)).setup().get();
        waitFor(() -> act.getCurrentAdapter().getCount() == 4);
        final PageInfo[] asked = new PageInfo[1];
        // The double-brace initializer runs after the AdListLoader constructor, so it captures the
        // pageInfo that constructor set up.
        new AdListLoader(act, act.listView, true, false, 2, 0, true) {{ asked[0] = pageInfo; }};
        // Although four items are already loaded, the refresh asks for page 1 again.
        assertEquals(1, asked[0].getNextPage());
    }

    @Test
    public void aListWhoseAdapterHasNoDataYetStillGetsALoadTask() throws Exception {
        final AdsAct act = Robolectric.buildActivity(AdsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AdsAct.class)).setup().get();
        // An adapter that reports no items and ignores setData and clear, so the list has no data
        // when the loader is built.
        act.listView.setGyAdapter(new ImageListAdapter<AdItem>(act, null, false) {
            public int getCount() { return 0; }
            public View getView(int position, View convertView, ViewGroup parent) { return null; }
            public void clear() {}
            public void setData(AdItem data) {}
        });
        final PageInfo[] asked = new PageInfo[1];
        // Even with that empty adapter the loader gets a PageInfo, starting at page 1.
        new AdListLoader(act, act.listView, false, false, 2, 0, true) {{ asked[0] = pageInfo; }};
        assertEquals(1, asked[0].getNextPage());
    }
}
