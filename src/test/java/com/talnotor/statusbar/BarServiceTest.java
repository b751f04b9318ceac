package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher8pro2.R;
import com.solrano.widget.views.DropDowmLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BarServiceTest {

	/**
	 * Choosing the WP8 bar in the status bar settings starts BarService; it lays the bar over
	 * the screen and the bar shows the time.
	 */
	@Test
	public void wp8BarChosenShowsBarWithTime() {
		Application app = RuntimeEnvironment.getApplication();
		StatusBarSettingsAct settings = Robolectric.buildActivity(StatusBarSettingsAct.class).setup().get();
		// the first tap opens the drop-down, the second picks the row
		settings.rootView.findViewById(R.string.system_status_bar).performClick();
		View wp8 = settings.rootView.findViewById(R.string.wp8_status_bar);
		assertTrue(wp8.getParent() instanceof DropDowmLayout);
		wp8.performClick();
		assertEquals(1, new LauncherPrefs(app).getStatusBarTheme());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BarService.class.getName(), started.getComponent().getClassName());

		BarService service = Robolectric.buildService(BarService.class, started).create().startCommand(0, 1).get();
		ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		assertTrue(windowManager.getViews().contains(service.barView));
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
