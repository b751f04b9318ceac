package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.lx.launcher8pro2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StatusBarListenTest {

	/**
	 * The tile box ticked for an app in the apps list makes that app's notifications count on its
	 * tile.
	 */
	@Test
	public void tickedAppCountsNotificationsOnItsTile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
		pm.addActivityIfNotPresent(mail);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(mail, launcher);

		StatusBarListen list = Robolectric.buildActivity(StatusBarListen.class).setup().get();
		for (int i = 0; i < 100 && list.adapter.getCount() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, list.adapter.getCount());
		View row = list.adapter.getView(0, null, new FrameLayout(list));
		row.findViewById(R.id.check_tile).performClick();
		assertEquals(1, StatusBarManager.getInstance(list).getFlags("com.example.mail"));

		final int[] badge = { 0 };
		StatusBarManager.getInstance(list).addListener((count, pkg, flag) -> {
			if ((flag & 1) != 0) {
				badge[0] = count;
			}
		}, "com.example.mail");
		NotificationService service = Robolectric.setupService(NotificationService.class);
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName("com.example.mail");
		event.setParcelableData(new Notification());
		service.onAccessibilityEvent(event);
		assertEquals(1, badge[0]);
	}
}
