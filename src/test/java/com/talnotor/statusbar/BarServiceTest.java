package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lx.launcher.testing.Views;
import com.lx.launcher8pro2.R;
import com.talnotor.screenlock.WPLockActTest;

import com.lx.launcher.prefs.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BarServiceTest {

	/** With the WP8 bar on, BarService lays the bar over the screen and the bar shows the time. */
	@Test
	public void barShowsOverScreenWithTime() {
		Application app = RuntimeEnvironment.getApplication();
		new LauncherPrefs(app).setStatusBarTheme(1);
		BarService service = Robolectric.buildService(BarService.class, new Intent(app, BarService.class)).create().startCommand(0, 1).get();
		ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		assertTrue(windowManager.getViews().contains(service.barView));
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, service.layoutParams.type);
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, service.barView.getVisibility());
		assertTrue(service.barView.getTimeText().toString().matches("\\d{1,2}:\\d{2}.*"));
	}

	/**
	 * The bar shows over the launcher's screens; when another app comes up it hides, unless "show
	 * in all apps" is on.
	 */
	@Test
	public void barHidesOutsideLauncherUnlessShownInAll() {
		Application app = RuntimeEnvironment.getApplication();
		LauncherPrefs prefs = new LauncherPrefs(app);
		prefs.setStatusBarTheme(1);
		prefs.setStatusBarHoldTime(-1);
		BarService service = Robolectric.buildService(BarService.class).create().startCommand(0, 1).get();
		app.sendBroadcast(new Intent("com.talnotor.launcher.activity.changed"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, service.barView.getVisibility());
		app.sendBroadcast(new Intent("com.talnotor.activity.launcher"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, service.barView.getVisibility());

		prefs.setShowInAll(true);
		app.sendBroadcast(new Intent("com.talnotor.launcher.activity.changed"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, service.barView.getVisibility());
	}

	/** The first tap on a drop-down opens it, the second picks the row. */
	private static void pick(View group, int shown, int choice) {
		group.findViewById(shown).performClick();
		group.findViewById(choice).performClick();
	}

	/**
	 * "Hide the status bar", a drag showing the WP8 bar, after 3 seconds (mode 3): the bar starts
	 * hidden; a pull at the top edge shows it, with the count of the app ticked "status bar", until
	 * the 3 seconds have passed. The battery percentage switch reaches the running bar.
	 */
	@Test
	public void pullDownModeShowsBarForTheDelay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StatusBarListenTest.tick(R.id.check_state);
		StatusBarListenTest.notifyMail(2);
		StatusBarSettingsAct settings = Robolectric.buildActivity(StatusBarSettingsAct.class).setup().get();
		pick(settings.rootView, R.string.system_status_bar, R.string.hide_status_bar);
		pick(settings.rootView, R.string.drag_system_bar, R.string.drag_wp8_bar);
		pick(settings.delayGroup, R.string.five_second, R.string.three_second);
		assertEquals(3, new LauncherPrefs(app).getStatusBarTheme());
		Intent started = shadowOf(app).getNextStartedService();
		while (!BarService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		BarService service = Robolectric.buildService(BarService.class, started).create().startCommand(0, 1).get();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, service.barView.getVisibility());
		assertTrue(service.edgeView.getLayoutParams().height > 0);

		WPLockActTest.touch(service.edgeView, MotionEvent.ACTION_DOWN, 0);
		WPLockActTest.touch(service.edgeView, MotionEvent.ACTION_MOVE, 200);
		WPLockActTest.touch(service.edgeView, MotionEvent.ACTION_UP, 200);
		assertEquals(View.VISIBLE, service.barView.getVisibility());
		assertNotNull(Views.find(service.barView, TextView.class, "2"));

		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 67));
		View battery = settings.rootView.findViewById(200);
		WPLockActTest.touch(battery, MotionEvent.ACTION_DOWN, 0);
		WPLockActTest.touch(battery, MotionEvent.ACTION_UP, 0);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNotNull(Views.find(service.barView, TextView.class, "67%"));
		assertEquals(View.VISIBLE, service.barView.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, service.barView.getVisibility());
	}
}
