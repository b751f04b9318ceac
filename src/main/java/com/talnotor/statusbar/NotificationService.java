/*
 * Turns accessibility events from other apps into per-package counts and an optional pop-up. A
 * notification event looks up the app's flags in the shared StatusBarManager. It then raises the
 * count, shows the NotificationView overlay, or both. A window-state event from the app clears its
 * count. The one view is created lazily, added to the window manager once, and refilled for each
 * new notification. Message 1 on NotificationHandler is posted SHOW_TIME after the latest show,
 * and dismiss removes both that message and the overlay.
 */
package com.talnotor.statusbar;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

/**
 * Reads the apps' notifications as accessibility events (the accessibility switch of
 * StatusBarSettingsAct opens the system screen that turns it on). For each app, the flags chosen in
 * StatusBarListen decide what a notification does: flags 1, 4 and 8 raise the app's count
 * (StatusBarManager) that its tile, the WP8 bar and the lock screen show, flag 2 shows it in a
 * NotificationView at the top of the screen. When the app itself comes to the front, its count
 * goes back to 0.
 */
public class NotificationService extends AccessibilityService {

	/**
	 * Milliseconds before message 1 fires; each new pop-up restarts this wait.
	 */
	static final long SHOW_TIME = 5000L;

	Handler handler;
	WindowManager windowManager;
	NotificationView notificationView;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new NotificationHandler(this);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	@Override
	protected void onServiceConnected() {
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
				| AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		// Events of one type are delivered at most once per 100 ms.
		info.notificationTimeout = 100;
		setServiceInfo(info);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getPackageName() == null) {
			return;
		}
		String pkg = event.getPackageName().toString();
		// Events from this package are ignored, so the launcher never counts itself or clears a
		// count because of its own windows.
		if (pkg.equals(getPackageName())) {
			return;
		}
		StatusBarManager manager = StatusBarManager.getInstance(this);
		switch (event.getEventType()) {
		case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
			Parcelable data = event.getParcelableData();
			// Toasts come as the same event without a Notification.
			if (!(data instanceof Notification)) {
				return;
			}
			int flags = manager.getFlags(pkg);
			if ((flags & (1 | 4 | 8)) != 0) {
				manager.addCount(pkg);
			}
			if ((flags & 2) != 0) {
				show(pkg, (Notification) data, event.getText());
			}
			break;
		case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
			// The check skips a write and a round of listener calls when the count is already 0.
			if (manager.getCount(pkg) > 0) {
				manager.setCount(pkg, 0);
			}
			break;
		}
	}

	@Override
	public void onInterrupt() {
	}

	void show(String pkg, Notification notification, List<CharSequence> eventText) {
		PackageManager pm = getPackageManager();
		// Falls back to the package name and no icon when the package cannot be found.
		CharSequence label = pkg;
		Drawable icon = null;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
			label = pm.getApplicationLabel(appInfo);
			icon = pm.getApplicationIcon(appInfo);
		} catch (PackageManager.NameNotFoundException e) {
		}
		CharSequence title = null;
		CharSequence message = null;
		Bundle extras = notification.extras;
		if (extras != null) {
			title = extras.getCharSequence(Notification.EXTRA_TITLE);
			message = extras.getCharSequence(Notification.EXTRA_TEXT);
		}
		// The text falls back from the extra text to the ticker text, then to the first event
		// text; the title falls back to the app label. Example: a notification with only a ticker
		// shows the label over the ticker.
		if (message == null) {
			message = notification.tickerText;
		}
		if (message == null && eventText != null && !eventText.isEmpty()) {
			message = eventText.get(0);
		}
		if (title == null) {
			title = label;
		}

		if (notificationView == null) {
			notificationView = new NotificationView(this);
		}
		notificationView.setNotification(icon, title, message, notification.contentIntent);
		// Added only while detached, so a second notification during a pop-up just swaps the
		// content and replays the slide.
		if (notificationView.getParent() == null) {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP;
			windowManager.addView(notificationView, params);
		}
		notificationView.startShowAnimation();
		// Removing the pending message first makes the 5000 ms count from the latest notification.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, SHOW_TIME);
	}

	void dismiss() {
		handler.removeMessages(1);
		// getParent() is null once removed, so a second dismiss, or one before any show, leaves
		// the window manager alone.
		if (notificationView != null && notificationView.getParent() != null) {
			windowManager.removeView(notificationView);
		}
	}

	@Override
	public void onDestroy() {
		dismiss();
		super.onDestroy();
	}
}
