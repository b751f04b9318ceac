/*
 * Robolectric tests for the More screen, the feedback screen and the update service, all answered
 * by stub servers started once for the class. Before each test the update checker's static
 * singleton is cleared by reflection, so every test builds it again with its own application. Work
 * that waits on a server answer is polled with waitFor until a view's text, a started intent, a
 * toast or a notification shows up, and only then asserted. The second update test raises the
 * installed versionCode to 200 first, so the same click ends in the latest-version toast instead
 * of a market intent.
 */
package com.lx.launcher;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lx.launcher.service.UpdateService;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher.util.AppUpdateChecker;
import com.lx.launcher8pro2.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MoreActTest {
    /**
     * The Robolectric application of the running test; every intent, string and package lookup
     * below goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, since every test here reads its answers from these
        // stubs.
        StubServers.start();
    }

    /** The update checker keeps the first application it is given: start each test afresh. */
    @Before
    public void forgetChecker() throws Exception {
        Field f = AppUpdateChecker.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Null as the target object is enough because the field is static.
        f.set(null, null);
    }

    private MoreAct startMore() {
        // setup() runs create, start, post-create, resume and visible, so the screen has begun its
        // loading before the test reads any view.
        return Robolectric.buildActivity(MoreAct.class, new Intent(app, MoreAct.class)).setup().get();
    }

    @Test
    public void showsTheServerMessageAndTheVersion() throws Exception {
        final MoreAct more = startMore();
        final TextView msg = more.findViewById(R.id.text_msg);
        // The message comes back asynchronously, so waiting for non-empty text keeps the assert
        // off the empty initial view.
        waitFor(() -> msg.getText().length() > 0);

        assertEquals("Welcome to the tile launcher.", msg.getText().toString());
        assertEquals(app.getString(R.string.app_name) + " for Android v 1.0",
                ((TextView) more.findViewById(R.id.text_info)).getText().toString());
    }

    @Test
    public void checkUpdateOffersANewerVersion() throws Exception {
        final MoreAct more = startMore();
        more.findViewById(R.id.checkupdate).performClick();
        // The click only starts the check in the background; peek polls for the offer without
        // taking it off the queue.
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);

        // getNextStartedActivity takes the intent off the queue as it returns it.
        Intent offer = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), offer.getDataString());
        // the newer version is kept: from now on More shows the update row's red new-version mark
        Button update = startMore().findViewById(R.id.checkupdate);
        // Index 2 of getCompoundDrawables is the right-hand drawable of a fresh More screen; its
        // pixel at (1, 1) must be the opaque colour 0xffe51400.
        assertEquals(0xffe51400, ((BitmapDrawable) update.getCompoundDrawables()[2]).getBitmap().getPixel(1, 1));
    }

    @Test
    public void checkUpdateWithNoneNewerSaysSo() throws Exception {
        // The mutable package info is what the package manager hands out, so raising versionCode
        // here changes the version the app reads as its own.
        PackageInfo installed = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 200;
        final MoreAct more = startMore();
        more.findViewById(R.id.checkupdate).performClick();
        waitFor(() -> app.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
        // With the version current, no market intent may have been started.
        assertEquals(null, shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
        final ProposeAct propose = Robolectric.buildActivity(ProposeAct.class).setup().get();
        propose.findViewById(R.id.proposal_text).performClick();
        // Sending with an empty text field must only show the not_null string followed by "!".
        assertEquals(app.getString(R.string.not_null) + "!", ShadowToast.getTextOfLatestToast());

        ((EditText) propose.findViewById(R.id.proposal_edittext)).setText("More tile sizes, please");
        propose.findViewById(R.id.proposal_text).performClick();
        // Finishing marks the end of the send, so the thanks toast is checked only after it.
        waitFor(() -> propose.isFinishing());
        // the replacement server answers code 1 only for a feedback it received with the app's id
        assertEquals(app.getString(R.string.thinks_for_suggestion) + "!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAlarmsUpdateServicePostsANotificationThatOpensMore() throws Exception {
        Intent alarm = new Intent(app, UpdateService.class).setAction("");
        // Flags 0 and start id 1, as for a first start of the service.
        Robolectric.buildService(UpdateService.class, alarm).create().startCommand(0, 1);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted after background work; poll until exactly one is present.
        waitFor(() -> shadowOf(nm).size() == 1);

        // The tag "udpate" and the channel id "update" are matched exactly as they stand, together
        // with id 1024.
        Notification n = shadowOf(nm).getNotification("udpate", 1024);
        assertEquals("update", n.getChannelId());
        // getSavedIntent reads the intent inside the PendingIntent, which tells which activity a
        // tap on the notification opens.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MoreAct.class.getName(), open.getComponent().getClassName());
        assertEquals("", open.getAction());
    }
}
