/*
 * Tests RequestHelper's paged requests, server error headers, multipart upload with progress, and
 * offline fallback to a cache file, all against the servers StubServers starts. Every call parses
 * into ThemeNames, a BaseTask that collects themename elements and passes all other tags to
 * BaseTask, which fills header and pageInfo.
 */
package com.app.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.lx.launcher.testing.StubServers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private static final String LIST = "http://themes.example/wp8/ThemeList.aspx?pagesize=2&sort=1";

    /** The theme names of one page of the XML theme list. */
    static class ThemeNames extends BaseTask {
        final List<String> names = new ArrayList<String>();

        @Override
        public boolean isEmpty() {
            return names.isEmpty();
        }

        @Override
        protected void onStartTag(String tag) throws IOException, XmlPullParserException {
            // readText consumes the element's text. Every other tag goes to super so the header
            // and the page info still get parsed.
            if ("themename".equals(tag)) {
                names.add(readText());
            } else {
                super.onStartTag(tag);
            }
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    @Test
    public void themeListIsFetchedPageByPageUntilTheServerHasNoMore() {
        List<String> all = new ArrayList<String>();
        // A null cursor asks for the first page. Each later request passes the pageInfo of the
        // previous response.
        PageInfo cursor = null;
        int requests = 0;
        do {
            ThemeNames page = (ThemeNames) RequestHelper.request(new ThemeNames(), context, LIST, "", cursor);
            assertTrue(page.header.success);
            all.addAll(page.names);
            cursor = page.pageInfo;
            requests++;
        } while (cursor.hasMore());
        assertEquals(3, requests);
        assertEquals(5, all.size());
        assertEquals("Steel Grey", all.get(0));
        assertEquals("Metro Blue", all.get(4));
    }

    @Test
    public void serverErrorReachesTheCallerWithItsMessage() {
        ThemeNames result = (ThemeNames) RequestHelper.request(new ThemeNames(), context,
                "http://launcher.example/wp8/ThemeDetail.aspx", "themeid=999", null);
        // The transport succeeded, so the result is not failed. The failure shows only in the
        // header, with code 0 and the server's message.
        assertFalse(result.isFailed());
        assertFalse(result.header.success);
        assertEquals(0, result.header.code);
        assertEquals("theme not found", result.header.message);
    }

    @Test
    public void uploadSendsTheFileWithProgressAndTheServerKeepsIt() throws Exception {
        File theme = new File(context.getFilesDir(), "mine.anall");
        java.nio.file.Files.write(theme.toPath(), new byte[20000]);
        // An array lets the anonymous listener store values the test reads after the call.
        final long[] progress = new long[2];
        ThemeNames result = (ThemeNames) RequestHelper.upload(new ThemeNames(), context,
                "http://themes.example/wp8/ThemeAdd.aspx",
                "classid=1&tkeyvalue=k42&themename=Tiles%26Co&themevalue=1", new String[] {theme.getPath()},
                new com.app.common.net.HttpConnector.ProgressListener() {
                    @Override
                    public void onProgress(long current, long total) {
                        progress[0] = current;
                        progress[1] = total;
                    }
                });
        assertTrue(result.header.message, result.header.success);
        // The last progress call must report the whole 20000-byte file as both current and total.
        assertEquals(20000, progress[0]);
        assertEquals(20000, progress[1]);

        ThemeNames mine = (ThemeNames) RequestHelper.request(new ThemeNames(), context,
                "http://themes.example/wp8/ThemeListByUser.aspx?status=3", "", null);
        assertTrue(mine.names.contains("Tiles&Co"));
        // The key used for the upload, checked afterwards, must answer code 0.
        ThemeNames again = (ThemeNames) RequestHelper.request(new ThemeNames(), context,
                "http://launcher.example/wp8/ThemeCheck.aspx", "tkeyvalue=k42", null);
        assertEquals(0, again.header.code);
    }

    @Test
    public void withoutNetworkTheCachedCopyIsReturned() {
        String cache = new File(context.getCacheDir(), "themes.dat").getPath();
        // Fetching online with this cache path must leave a copy that the offline call below can
        // read.
        ThemeNames online = (ThemeNames) RequestHelper.requestWithCache(new ThemeNames(), context,
                LIST, "", null, cache, true, true);
        assertEquals(2, online.names.size());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network for the rest of this test.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        ThemeNames offline = (ThemeNames) RequestHelper.requestWithCache(new ThemeNames(), context,
                LIST, "", null, cache, true, true);
        assertEquals(online.names, offline.names);
        // The cached copy restores page info as well as the names.
        assertTrue(offline.pageInfo.hasMore());

        // A plain request has no cache path to fall back on, so without network it is marked
        // failed and carries a message.
        ThemeNames noCache = (ThemeNames) RequestHelper.request(new ThemeNames(), context, LIST, "", null);
        assertTrue(noCache.isFailed());
        assertNotNull(noCache.header.message);
    }
}
