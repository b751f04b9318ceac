package com.talnotor.statusbar;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.lx.launcher.testing.InstalledApps;
import com.lx.launcher8pro2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusBarListenTest {

	public static final String MAIL = "com.example.mail";

	/** Installs the mail app and ticks the box (R.id.check_*) in its row of the apps list. */
	public static void tick(int box) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		InstalledApps.install(shadowOf(app.getPackageManager()), MAIL, MAIL + ".Inbox", "Mail");
		shadowOf(app.getPackageManager()).setApplicationIcon(MAIL, new ColorDrawable(Color.RED));
		StatusBarListen list = Robolectric.buildActivity(StatusBarListen.class).setup().get();
		waitFor(() -> list.adapter.getCount() == 1);
		list.adapter.getView(0, null, new FrameLayout(list)).findViewById(box).performClick();
	}

	/** The mail app posts this many notifications. */
	public static void notifyMail(int count) {
		NotificationService service = Robolectric.setupService(NotificationService.class);
		for (int i = 0; i < count; i++) {
			AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
			event.setPackageName(MAIL);
			event.setParcelableData(new Notification());
			service.onAccessibilityEvent(event);
		}
	}

	/**
	 * The tile box ticked for an app in the apps list makes that app's notifications count on its
	 * tile.
	 */
	@Test
	public void tickedAppCountsNotificationsOnItsTile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		tick(R.id.check_tile);
		assertEquals(1, StatusBarManager.getInstance(app).getFlags(MAIL));

		final int[] badge = { 0 };
		StatusBarManager.getInstance(app).addListener((count, pkg, flag) -> {
			if ((flag & 1) != 0) {
				badge[0] = count;
			}
		}, MAIL);
		notifyMail(1);
		assertEquals(1, badge[0]);
	}
}
