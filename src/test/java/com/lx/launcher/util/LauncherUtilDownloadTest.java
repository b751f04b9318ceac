/*
 * Drives LauncherUtil.startDownload against the stub server and checks what the dialog shown for
 * an already known download does with each button. The first call for the URL has no task yet and
 * starts downloading. Later calls find the task in DownloadController's TaskStore and show a
 * dialog whose buttons depend on the task's status. Each test gets a fresh TaskStore and activity,
 * and every finished file is compared byte for byte with the stub server's copy.
 */
package com.lx.launcher.util;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ads.consts.AdUrls;
import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;
import com.app.download.bean.TaskStore;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The buttons of the dialog LauncherUtil.startDownload shows for a known download. */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilDownloadTest {

    /**
     * The expected bytes, read straight from the stub data folder; each finished download must
     * equal this file exactly.
     */
    static final File PACKAGE = new File("stubs/server/data/ads/files/notes.apk");
    static final String URL = AdUrls.appInfoUrl + "?appid=101";

    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    @Before
    public void setUp() {
        // Replaces the singleton's store, so a task left by the previous test is not found for
        // URL.
        DownloadController.getInstance().taskStore = TaskStore.create();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static View withText(View view, String text) {
        // Unlike Views.find, a match must be shown, so a hidden view with the same text is
        // skipped. The first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = withText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Asks LauncherUtil for the download again and clicks the dialog's button with this text. */
    void clickInDialog(int text) {
        LauncherUtil.startDownload(activity, URL, "notes.apk");
        // Idling runs the posted work that builds and shows the dialog before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // If no shown view has the text, withText returns null and the click throws, failing the
        // test.
        withText(dialog.getWindow().getDecorView(), activity.getString(text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    DownloadInfo downloadToTheEnd() throws Exception {
        final DownloadInfo task = DownloadController.getInstance().taskStore.findByUrl(URL);
        // Waits up to 30 seconds for COMPLETED; after that the downloaded bytes must equal PACKAGE
        // exactly.
        waitFor(() -> task.hasStatus(DownloadInfo.STATUS_COMPLETED));
        assertArrayEquals(Files.readAllBytes(PACKAGE.toPath()), Files.readAllBytes(new File(task.getFullPath()).toPath()));
        return task;
    }

    void assertOpened(DownloadInfo task) throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so each assertOpened needs a new start. The
        // one-element array carries the intent out of the lambda.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("file://" + task.getFullPath(), intent.getDataString());
    }

    @Test
    public void finishedDownloadInstallsOrDownloadsAgain() throws Exception {
        LauncherUtil.startDownload(activity, URL, "notes.apk");
        DownloadInfo task = downloadToTheEnd();
        assertOpened(task);

        // In the completed task's dialog, install opens the same file again without downloading
        // it.
        clickInDialog(R.string.install);
        assertOpened(task);

        // spoil the file: downloading again replaces it
        Files.write(new File(task.getFullPath()).toPath(), new byte[(int) PACKAGE.length()]);
        clickInDialog(R.string.reload);
        downloadToTheEnd();
        assertOpened(task);
    }

    @Test
    public void stoppedDownloadContinuesAndFailedOneStartsAgain() throws Exception {
        LauncherUtil.startDownload(activity, URL, "notes.apk");
        DownloadInfo task = downloadToTheEnd();
        // a download cut off after 100 KB
        try (RandomAccessFile file = new RandomAccessFile(task.getFullPath(), "rw")) {
            // Cut to 102400 bytes and marked failed. The loading button must then carry the task
            // on to a complete file identical to PACKAGE.
            file.setLength(100 * 1024);
        }
        task.setStatus(DownloadInfo.STATUS_FAIL);

        clickInDialog(R.string.loading);
        downloadToTheEnd();

        // With the status ERROR, cancel leaves the status as it is, and download then fetches the
        // file again.
        task.setStatus(DownloadInfo.STATUS_ERROR);
        clickInDialog(R.string.cancel);
        assertTrue(task.hasStatus(DownloadInfo.STATUS_ERROR));
        clickInDialog(R.string.download);
        downloadToTheEnd();
    }
}
