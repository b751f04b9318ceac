package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;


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
}
