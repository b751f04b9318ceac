/*
 * Tests DownloadController against the servers StubServers starts: pausing and resuming from
 * DownloadManagerAct's list, a second download queued behind the first, and a partial file
 * replaced when the server ignores Range. GatedTask and the two static latches let a test hold the
 * transfer at a known byte count. Each test works in a fresh TaskStore.
 */
package com.app.download;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.app.ads.consts.AdUrls;
import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;
import com.app.download.bean.TaskStore;
import com.lx.launcher.testing.StubServers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {

    /**
     * The file served for appid 101. Downloads are compared with it byte for byte or by length.
     */
    static final File PACKAGE = new File("stubs/server/data/ads/files/notes.apk");

    /**
     * reached opens when the transfer passes 64 KB, and release lets it go on. Both are static so
     * GatedTask can see them, and the test that uses them recreates them.
     */
    static CountDownLatch reached;
    static CountDownLatch release;

    /** Holds the transfer after its first 64 KB until the test lets it go on. */
    static class GatedTask extends DownloadInfo {
        private boolean held;

        GatedTask(String url, String fileName) {
            super(url, fileName);
        }

        /**
         * held makes the gate act only once. The wait blocks whichever thread reports the size,
         * for at most ten seconds.
         */
        @Override
        public void setDownloadedSize(long size) {
            super.setDownloadedSize(size);
            if (!held && size >= 64 * 1024) {
                held = true;
                reached.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    @Before
    public void freshStore() {
        DownloadController.getInstance().taskStore = TaskStore.create();
    }

    @Test
    public void freeAppDownloadsPausesResumesAndOpensWithTheInstallIntent() throws Exception {
        reached = new CountDownLatch(1);
        release = new CountDownLatch(1);
        final DownloadManagerAct act = Robolectric.buildActivity(DownloadManagerAct.class).setup().get();
        final DownloadInfo task = new GatedTask(AdUrls.appInfoUrl + "?appid=101", "notes.apk");
        DownloadController.getInstance().startDownload(act, task, true);
        // Fails unless the transfer passes 64 KB within ten seconds.
        assertTrue(reached.await(10, TimeUnit.SECONDS));

        // pause: tap the downloading row in the download manager
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.listView.performItemClick(null, 0, 0);
        // Releasing only after the tap means the pause is requested while the transfer is held, so
        // it stops short of the full size.
        release.countDown();
        waitFor(() -> (task.getFileName() + "  下载暂停").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DownloadInfo.STATUS_PAUSED, task.getStatus());
        long partial = new File(task.getFullPath()).length();
        // The partial file must hold at least the 64 KB reached before the hold and less than the
        // whole package.
        assertTrue(partial >= 64 * 1024 && partial < PACKAGE.length());

        // resume: tap the paused row; the rest comes with a Range request
        act.listView.performItemClick(null, 0, 0);
        // Waits for both completion and the completion dialog, since the next step clicks that
        // dialog.
        waitFor(() -> task.hasStatus(DownloadInfo.STATUS_COMPLETED) && ShadowAlertDialog.getLatestAlertDialog() != null);
        // The resumed part must join the partial file exactly, giving the served bytes.
        assertArrayEquals(Files.readAllBytes(PACKAGE.toPath()), Files.readAllBytes(new File(task.getFullPath()).toPath()));

        // the completion dialog opens the file with the install Intent
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.parse("file://" + task.getFullPath()), intent.getData());
    }

    @Test
    public void aSecondDownloadWaitsForTheFirstAndThenStartsByItself() throws Exception {
        DownloadController controller = DownloadController.getInstance();
        final DownloadInfo first = new DownloadInfo(AdUrls.appInfoUrl + "?appid=101", "first.apk");
        final DownloadInfo second = new DownloadInfo(AdUrls.appInfoUrl + "?appid=104", "second.apk");
        controller.startDownload(RuntimeEnvironment.getApplication(), first, false);
        controller.startDownload(RuntimeEnvironment.getApplication(), second, false);
        // the second starts only once the first has ended (on the main thread, not yet run here)
        assertTrue(first.hasStatus(DownloadInfo.STATUS_DOWNLOADING | DownloadInfo.STATUS_COMPLETED));
        assertEquals(DownloadInfo.STATUS_NOT_STARTED, second.getStatus());

        waitFor(() -> first.hasStatus(DownloadInfo.STATUS_COMPLETED) && second.hasStatus(DownloadInfo.STATUS_COMPLETED));
        assertEquals(PACKAGE.length(), new File(first.getFullPath()).length());
        assertEquals(new File("stubs/server/data/ads/files/music.apk").length(), new File(second.getFullPath()).length());
    }

    @Test
    public void aResumeThatTheServerAnswersWholeReplacesThePartialFile() throws Exception {
        final byte[] body = Files.readAllBytes(PACKAGE.toPath());
        // Port 0 lets the system pick a free port, read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // a server that ignores Range and always sends the whole file with 200
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            final DownloadInfo task = new DownloadInfo("http://localhost:" + server.getAddress().getPort() + "/notes.apk", "whole.apk");
            File file = new File(task.getFullPath());
            file.getParentFile().mkdirs();
            // 1000 zero bytes left at the task's path act as an earlier partial download.
            Files.write(file.toPath(), new byte[1000]);
            DownloadController.getInstance().startDownload(RuntimeEnvironment.getApplication(), task, false);
            // Any final status ends the wait, so a failed download shows up in the comparison
            // rather than as a timeout.
            waitFor(() -> task.hasStatus(DownloadInfo.STATUS_COMPLETED | DownloadInfo.STATUS_FAIL | DownloadInfo.STATUS_ERROR));
            // Equality proves the full 200 response replaced the 1000 bytes instead of being
            // appended after them.
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
