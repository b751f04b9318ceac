/*
 * Robolectric tests for the online theme detail screen and the download code behind it. The first
 * two tests open the screen for theme 2 against the stub servers started once per class, then
 * check the preview facts, the comment tab and a full file download. The last two tests drive
 * DownloadDao and DownloadManager directly: one checks that a newly saved task finds no parts
 * after an earlier task was deleted, and one checks that deleting a running download stops further
 * writes to disk.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.download.DownloadManager;
import com.lx.launcher.download.DownloadProgress;
import com.lx.launcher.setting.bean.ShortcutInfo;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher8pro2.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThemeOnlineDetailActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class, so every test's screen loads its theme data from the same
        // stub servers.
        StubServers.start();
    }

    /** What the online lists' item click sends: the theme's id. */
    private ThemeOnlineDetailAct open(int themeId) {
        // The theme id travels under the extra key "extral_id", spelled as the screen reads it.
        Intent intent = new Intent(app, ThemeOnlineDetailAct.class).putExtra("extral_id", themeId);
        // setup() takes the activity through create, start and resume, so loading begins before
        // the test waits on it.
        return Robolectric.buildActivity(ThemeOnlineDetailAct.class, intent).setup().get();
    }

    @Test
    public void showsTheThemesPicturesFactsAndComments() throws Exception {
        final ThemeOnlineDetailAct act = open(2);
        // themeEntry is set once the theme details have loaded, so the preview views are filled
        // only after this wait.
        waitFor(() -> act.themeEntry != null);
        final View preview = act.viewPager.getChildAt(0);
        assertEquals("Designer: bo", ((TextView) preview.findViewById(R.id.tv_designer)).getText().toString());
        assertEquals("Downloads: 300", ((TextView) preview.findViewById(R.id.tv_downcount)).getText().toString());
        final ImageView picture = preview.findViewById(R.id.item_image);
        waitFor(() -> picture.getDrawable() != null);

        // "N comments" opens the comment tab, which lists the server's comments
        preview.findViewById(R.id.tv_rlycount).performClick();
        // Idling the main looper lets the tab switch queued by the click run before the pager is
        // scanned.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView[] comments = new ListView[1];
        // The scan covers every pager child because the test does not rely on which child holds
        // the comments; a ListView counts only once its adapter has rows.
        waitFor(() -> {
            for (int i = 0; i < act.viewPager.getChildCount(); i++) {
                ListView l = find(act.viewPager.getChildAt(i), ListView.class);
                if (l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0) comments[0] = l;
            }
            return comments[0] != null;
        });
        assertEquals(1, act.viewPager.getCurrentItem());
        ListAdapter list = comments[0].getAdapter();
        ShortcutInfo first = null;
        // Rows that are not ShortcutInfo are skipped, and the loop stops at the first one it
        // finds.
        for (int i = 0; i < list.getCount() && first == null; i++) {
            if (list.getItem(i) instanceof ShortcutInfo) first = (ShortcutInfo) list.getItem(i);
        }
        assertNotNull(first);
        // The comment rows reuse ShortcutInfo, with name holding the commenter and packageName
        // holding the text.
        assertEquals("gus", first.name);
        assertEquals("Love the green.", first.packageName);
    }

    @Test
    public void theDownloadButtonFetchesTheWholeThemeFile() throws Exception {
        final ThemeOnlineDetailAct act = open(2);
        waitFor(() -> act.themeEntry != null && act.tabViews != null);
        View download = null;
        // Picks the tab view whose id is 3, the one this test clicks to start the download.
        for (View v : act.tabViews) if (v != null && v.getId() == 3) download = v;
        download.performClick();
        final String url = act.themeEntry.downloadUrl;
        // Waits until the manager reports status 8 for the theme's URL before reading the saved
        // file.
        waitFor(() -> DownloadManager.getInstance(act).getStatus(url) == 8);
        File file = new File(DownloadDao.getInstance().getTaskByUrl(url).getFilePath());
        // Only the byte count is compared with the stub file the server serves.
        assertEquals(new File("stubs/server/data/files/lime_garden.anall").length(), file.length());
    }

    @Test
    public void aTaskSavedAfterTheNewestWasDeletedGetsNoneOfItsParts() throws Exception {
        DownloadDao dao = DownloadDao.getInstance();
        DownloadItem first = new DownloadItem();
        first.setUrl("http://themes.example/files/first.anall");
        dao.saveTask(first);
        DownloadProgress part = new DownloadProgress();
        // The part is tied to the first task through setPriority, which holds that task's id, and
        // deleteTask then removes the task by the same value.
        part.setPriority(dao.getTaskByUrl(first.getUrl()).getId());
        dao.savePart(part);
        dao.deleteTask(part.getPriority());

        DownloadItem next = new DownloadItem();
        next.setUrl("http://themes.example/files/next.anall");
        dao.saveTask(next);
        // If the next task received the deleted task's id while its part survived, that stale part
        // would be returned here.
        assertTrue(dao.getPartsByFileId(dao.getTaskByUrl(next.getUrl()).getId()).isEmpty());
    }

    @Test
    public void deletingADownloadThatRunsStopsIt() throws Exception {
        final int part = 65536, first = 4096;
        final CountDownLatch release = new CountDownLatch(1), served = new CountDownLatch(5);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // a file of five parts: each asked range gets its first bytes at once and the rest later
        server.createContext("/", ex -> {
            // substring(6) strips the "bytes=" prefix. A range with no end value is the size
            // probe, which gets the full length, 5 × 65536 = 327680, and no body.
            String[] range = ex.getRequestHeaders().getFirst("Range").substring(6).split("-");
            if (range.length < 2) { // the size probe
                ex.sendResponseHeaders(206, 5 * part);
                ex.close();
                return;
            }
            try {
                // For example, "bytes=0-65535" gives a length of 65536: 4096 bytes are sent at
                // once and the other 61440 only after the release.
                int length = Integer.parseInt(range[1]) - Integer.parseInt(range[0]) + 1;
                ex.sendResponseHeaders(206, length);
                ex.getResponseBody().write(new byte[first]);
                ex.getResponseBody().flush();
                release.await(30, TimeUnit.SECONDS);
                ex.getResponseBody().write(new byte[length - first]);
                ex.close();
            } catch (Exception e) {
                // the app closed the connection
            } finally {
                // Counts down for every range request, whether it finished or the app dropped it.
                served.countDown();
            }
        });
        server.start();
        try {
            final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/slow.anall";
            File dir = new File(app.getFilesDir(), "slow");
            final DownloadDao dao = DownloadDao.getInstance();
            DownloadManager.getInstance(app).startDownload(url, "Slow", dir.getPath());
            // 5 × 4096 = 20480 downloaded bytes means each of the five part requests has delivered
            // its first bytes and is now blocked.
            waitFor(() -> dao.getTaskByUrl(url) != null && dao.getTaskByUrl(url).getDownloaded() == 5 * first);
            DownloadManager.getInstance(app).deleteTask(dao.getTaskByUrl(url));
            release.countDown();
            // Waits until all five handlers have ended, and the sleep gives any late writes time
            // to reach disk.
            assertTrue(served.await(30, TimeUnit.SECONDS));
            Thread.sleep(1000);
            long saved = Files.walk(dir.toPath()).filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
            // The files must still hold only the 20480 bytes sent before the delete.
            assertEquals(5 * first, saved);
        } finally {
            server.stop(0);
        }
    }
}
