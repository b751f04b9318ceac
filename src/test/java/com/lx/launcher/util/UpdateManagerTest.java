/*
 * Runs the self-update path end to end against the stub server. UpdateManager offers version 2.0
 * in an AlertDialog, downloads on the positive button, and starts an install intent for
 * UPDATE_FILE. The test then checks isDownloadedUpdateValid on a freshly fetched result, first as
 * served and then with extraInfo replaced.
 */
package com.lx.launcher.util;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lx.launcher.model2.UpdateResult;
import com.lx.launcher.testing.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    /** Without a listener UpdateManager offers the update itself, downloads it and installs it. */
    @Test
    public void aNewerVersionIsOfferedDownloadedCheckedAndInstalled() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateManager(activity, false, false).startCheck();
        // Idles the main looper until the offer dialog exists, so the check's result has been
        // delivered before the dialog is read.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("2.0"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Uses peek rather than get, so the intent stays queued for the next line to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        File apk = new File(UpdateManager.UPDATE_FILE);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path must be the absolute path of UPDATE_FILE, and the file's length
        // must equal that of the served update.apk.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(new File("stubs/server/data/files/update.apk").length(), apk.length());

        // The md5 the server gives matches the file, so a second check would install it as it is.
        UpdateResult result = AppUpdateChecker.getInstance(activity).fetchUpdate();
        assertTrue(UpdateManager.isDownloadedUpdateValid(result));
        // A different 32-hex-digit value must make the same file invalid, so the check compares
        // the file against extraInfo.
        result.extraInfo = "0123456789abcdef0123456789abcdef";
        assertFalse(UpdateManager.isDownloadedUpdateValid(result));
    }
}
