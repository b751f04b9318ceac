package com.talnotor.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.testing.Views;
import com.lx.launcher8pro2.R;
import com.talnotor.screenlock.config.LockScreenConfig;
import com.talnotor.statusbar.StatusBarListenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WPLockActTest {

	/** A touch of the view at (100, y). */
	public static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static boolean unlockSent(Application app) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (WPLockAct.ACTION_UNLOCK.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** With the lock on, screen off starts WPLockAct; sliding the face up unlocks it. */
	@Test
	public void screenOffShowsLockAndSlideUnlocks() {
		Application app = RuntimeEnvironment.getApplication();
		new LauncherPrefs(app).setLockTheme(1);
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(WPLockAct.class.getName(), started.getComponent().getClassName());

		ActivityController<WPLockAct> controller = Robolectric.buildActivity(WPLockAct.class, started).setup();
		WPLockAct lock = controller.get();
		LockLayout layout = lock.lockLayout;
		int height = layout.getChildAt(0).getHeight();
		assertTrue(height > 0);
		// a short drag rolls back and keeps the lock
		touch(layout, MotionEvent.ACTION_DOWN, height * 0.8f);
		touch(layout, MotionEvent.ACTION_MOVE, height * 0.75f);
		touch(layout, MotionEvent.ACTION_MOVE, height * 0.7f);
		touch(layout, MotionEvent.ACTION_UP, height * 0.7f);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, layout.getScrollY());
		assertFalse(lock.isFinishing());
		// a long one unlocks
		touch(layout, MotionEvent.ACTION_DOWN, height * 0.8f);
		touch(layout, MotionEvent.ACTION_MOVE, height * 0.7f);
		touch(layout, MotionEvent.ACTION_MOVE, height * 0.2f);
		touch(layout, MotionEvent.ACTION_UP, height * 0.2f);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(lock.isFinishing());
		assertTrue(unlockSent(app));
	}

	/** With the lock off, screen off shows nothing; the switch turned on takes effect at once. */
	@Test
	public void lockOffShowsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		new LauncherPrefs(app).setLockTheme(1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertEquals(WPLockAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private static Rect onScreen(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	/**
	 * Three notifications of an app ticked "lock screen" in the apps list show as its icon and
	 * count on the lock face. On the default face at 720x1280 the time, the date, the counts, the
	 * unlock hint, the camera icon and the drawer's strip each lie on screen apart from the others.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void defaultFaceShowsLockCountsApart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StatusBarListenTest.tick(R.id.check_lock);
		StatusBarListenTest.notifyMail(3);
		new LauncherPrefs(app).setLockTheme(1);
		Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		WPLockAct lock = Robolectric.buildActivity(WPLockAct.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
		ShadowLooper.idleMainLooper();

		TextView count = Views.find(lock.findViewById(R.id.ll_counts), TextView.class, "3");
		assertNotNull(count.getCompoundDrawables()[0]);
		View[] face = { lock.findViewById(R.id.tv_lock_time), lock.findViewById(R.id.tv_lock_date), count,
				lock.findViewById(R.id.tv_unlock), lock.findViewById(R.id.iv_camera_slide), lock.findViewById(R.id.rl_top) };
		Rect screen = new Rect(0, 0, 720, 1280);
		for (int i = 0; i < face.length; i++) {
			Rect bounds = onScreen(face[i]);
			assertTrue(bounds + " on screen", !bounds.isEmpty() && screen.contains(bounds));
			for (int j = 0; j < i; j++) {
				assertFalse(bounds + " apart from " + onScreen(face[j]), Rect.intersects(bounds, onScreen(face[j])));
			}
		}
	}

	/** Calls as the phone reports them: an outgoing one, an answered incoming one, a missed one. */
	private static final int[][] CALLS = {
			{ TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE },
			{ TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE },
			{ TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE } };

	private static String startedAfter(TelephonyManager phone, int[] call) {
		Application app = RuntimeEnvironment.getApplication();
		for (int state : call) {
			shadowOf(phone).setCallState(state);
		}
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	/**
	 * After any call the next screen off locks (without "lock after calls", a call made unlocked
	 * leaves the phone unlocked till then); "lock after calls" locks when the call ends; "smart
	 * unlock" skips the lock when the screen comes back on within SMART_DELAY.
	 */
	@Test
	public void lockAfterCallsAndSmartUnlock() {
		Application app = RuntimeEnvironment.getApplication();
		new LauncherPrefs(app).setLockTheme(1);
		LockScreenConfig config = new LockScreenConfig(app);
		LockScreenService service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1).get();
		Intent unlocked = new Intent(app, LockScreenService.class).putExtra(LockScreenService.EXTRA_UNLOCKED, true);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
		for (int[] call : CALLS) {
			assertEquals(null, startedAfter(phone, call));
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			ShadowLooper.idleMainLooper();
			assertEquals(WPLockAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			service.onStartCommand(unlocked, 0, 2);
		}
		config.setGapTimeEnabled(true);
		for (int[] call : CALLS) {
			assertEquals(WPLockAct.class.getName(), startedAfter(phone, call));
			service.onStartCommand(unlocked, 0, 2);
		}

		config.setSmartUnlockEnabled(true);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper(LockScreenService.SMART_DELAY / 2, TimeUnit.MILLISECONDS);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper(LockScreenService.SMART_DELAY * 2, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper(LockScreenService.SMART_DELAY, TimeUnit.MILLISECONDS);
		assertEquals(WPLockAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private static void type(WPLockAct lock, String digits) {
		for (char c : digits.toCharArray()) {
			lock.keyboard.getRootView().findViewById(c - '0').performClick();
		}
	}

	/** With a password, a wrong one is refused and the right one unlocks. */
	@Test
	public void passwordKeyboardRefusesWrongAndUnlocksWithRight() {
		Application app = RuntimeEnvironment.getApplication();
		new LockScreenConfig(app).setPassword("1234");
		WPLockAct lock = Robolectric.buildActivity(WPLockAct.class).setup().get();
		TextView input = (TextView) lock.keyboard.getRootView().findViewById(R.id.key_input);

		type(lock, "1111");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(app.getString(R.string.lock_input_error), input.getText().toString());
		assertFalse(lock.isFinishing());

		type(lock, "1234");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(lock.isFinishing());
		assertTrue(unlockSent(app));
	}

	/**
	 * After six wrong passwords the keyboard offers its buttons; "forgot password" shows where the
	 * password was mailed.
	 */
	@Test
	public void forgotPasswordShowsMailHint() {
		Application app = RuntimeEnvironment.getApplication();
		LockScreenConfig config = new LockScreenConfig(app);
		config.setPassword("1234");
		config.setEmailHint("ab***@mail.example");
		WPLockAct lock = Robolectric.buildActivity(WPLockAct.class).setup().get();
		View buttons = lock.keyboard.getRootView().findViewById(R.id.key_btn_layout);
		for (int i = 0; i < 5; i++) {
			type(lock, "9999");
		}
		assertEquals(View.GONE, buttons.getVisibility());
		type(lock, "9999");
		assertEquals(View.VISIBLE, buttons.getVisibility());

		lock.keyboard.getRootView().findViewById(R.id.key_pwd).performClick();
		lock.forgetLayout.findViewById(R.id.btn1).performClick();
		TextView message = (TextView) lock.forgetLayout.findViewById(R.id.pop_msg);
		assertTrue(message.getText().toString().contains("ab***@mail.example"));
		assertFalse(lock.isFinishing());
	}
}
