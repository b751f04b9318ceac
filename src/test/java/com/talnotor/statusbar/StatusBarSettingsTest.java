package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher8pro2.R;
import com.solrano.widget.views.DropDowmLayout;
import com.talnotor.screenlock.WPLockActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusBarSettingsTest {

	/** Choosing the WP8 bar in the status bar settings stores bar mode 1 and starts BarService. */
	@Test
	public void choosingWp8BarStartsBarService() {
		Application app = RuntimeEnvironment.getApplication();
		StatusBarSettingsAct settings = Robolectric.buildActivity(StatusBarSettingsAct.class).setup().get();
		// the first tap opens the drop-down, the second picks the row
		settings.rootView.findViewById(R.string.system_status_bar).performClick();
		View wp8 = settings.rootView.findViewById(R.string.wp8_status_bar);
		assertTrue(wp8.getParent() instanceof DropDowmLayout);
		wp8.performClick();
		assertEquals(1, new LauncherPrefs(app).getStatusBarTheme());
		// the application has started the lock service before
		Intent started = shadowOf(app).getNextStartedService();
		while (started != null && !BarService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		assertNotNull(started);
	}

	/** A press on a switch that ends in a cancel (a scrolling parent took the gesture) changes nothing. */
	@Test
	public void aCancelledPressLeavesTheSwitchAsItWas() {
		Application app = RuntimeEnvironment.getApplication();
		StatusBarSettingsAct settings = Robolectric.buildActivity(StatusBarSettingsAct.class).setup().get();
		boolean before = new LauncherPrefs(app).isBatteryPercentage();
		View battery = settings.rootView.findViewById(200);
		WPLockActTest.touch(battery, MotionEvent.ACTION_DOWN, 0);
		WPLockActTest.touch(battery, MotionEvent.ACTION_CANCEL, 0);
		assertEquals(before, new LauncherPrefs(app).isBatteryPercentage());
	}
}
