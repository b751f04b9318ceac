package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	private static AccessibilityEvent event(int type, String pkg, Notification notification) {
		AccessibilityEvent event = AccessibilityEvent.obtain(type);
		event.setPackageName(pkg);
		event.setParcelableData(notification);
		return event;
	}

	private static Notification notification(String text) {
		Notification notification = new Notification();
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, "Mail");
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		return notification;
	}

	/** A notification of an app with the tile flag raises its count; opening the app clears it. */
	@Test
	public void notificationCountsForTileFlagOnly() {
		NotificationService service = Robolectric.setupService(NotificationService.class);
		StatusBarManager manager = StatusBarManager.getInstance(service);
		manager.setFlags("com.example.mail", 1);
		final int[] shown = { -1 };
		manager.addListener((count, pkg, flag) -> shown[0] = count, "com.example.mail");

		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.mail", notification("one")));
		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.mail", notification("two")));
		assertEquals(2, shown[0]);
		// no pop-up without flag 2
		assertNull(service.notificationView);

		// a toast (no Notification) and an app without flags count nothing
		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.mail", null));
		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.other", notification("x")));
		assertEquals(2, manager.getCount("com.example.mail"));
		assertEquals(0, manager.getCount("com.example.other"));

		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.example.mail", null));
		assertEquals(0, shown[0]);
	}

	/** Flag 2 shows the notification at the top of the screen; it goes after a while. */
	@Test
	public void popupFlagShowsNotificationView() {
		NotificationService service = Robolectric.setupService(NotificationService.class);
		StatusBarManager.getInstance(service).setFlags("com.example.chat", 2);
		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.chat", notification("hello")));
		assertNotNull(service.notificationView.getParent());
		assertEquals("hello", service.notificationView.messageText.getText().toString());
		assertEquals(0, StatusBarManager.getInstance(service).getCount("com.example.chat"));

		ShadowLooper.idleMainLooper(NotificationService.SHOW_TIME, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNull(service.notificationView.getParent());
	}
}
