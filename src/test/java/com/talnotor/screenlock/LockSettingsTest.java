/*
 * Tests the lock-screen settings end to end in Robolectric: style and wallpaper, lock and unlock
 * sounds, and the password. Each test drives a settings activity by clicks, then reads the outcome
 * from LockScreenConfig, from fields of a WPLockAct built afterwards, or from SoundPlayer's
 * SoundPool through reflection. The @Before step clears SoundPlayer's static instance, because
 * each test has a fresh application. The helpers pick, findScrollView and collect find views by
 * walking the view tree, and pick also carries a sound list's result back into the picker, as
 * Android would for a started-for-result activity.
 */
package com.talnotor.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.testing.FakeProviders;
import com.lx.launcher.setting.LockScreenStyleAct;
import com.lx.launcher.setting.LockSoundListAct;
import com.lx.launcher.setting.LockSoundPickerAct;
import com.lx.launcher.setting.PwdSetAct;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.util.SoundPlayer;
import com.lx.launcher8pro2.R;
import com.talnotor.screenlock.config.LockScreenConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

	@Before
	public void forgetSoundPlayer() throws Exception {
		// SoundPlayer keeps the first context it was given; each test has its own application.
		Field instance = SoundPlayer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** The style picked in LockScreenStyleAct and the lock picture are what WPLockAct shows. */
	@Test
	public void chosenStyleAndBackgroundAreShown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LockScreenStyleAct styles = Robolectric.buildActivity(LockScreenStyleAct.class).setup().get();
		// The second radio image stores style 2, which the lock layout reads when it is built
		// below.
		styles.rootView.findViewById(R.id.radio_img_02).performClick();
		assertEquals(2, new LockScreenConfig(app).getStyle());

		File picture = new File(app.getFilesDir(), "lockbg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 30 by 60 PNG, so the width of 30 checked on the lock background ties that drawable
			// to this file.
			Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		new LockScreenConfig(app).setLockPaperPath(picture.getAbsolutePath());

		WPLockAct lock = Robolectric.buildActivity(WPLockAct.class).setup().get();
		ViewGroup dateLayout = (ViewGroup) lock.findViewById(R.id.ll_date);
		// With style 2 stored, the date block sits at the top, centred horizontally.
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) dateLayout.getLayoutParams()).gravity);
		assertTrue(lock.rootLayout.getBackground() instanceof RotatedBitmapDrawable);
		assertEquals(30, lock.rootLayout.getBackground().getIntrinsicWidth());
	}

	/**
	 * Clicks a picker row, opens the sound list with the intent that click started, and clicks the
	 * chosen sound. It then hands the list's result back to the picker as RESULT_OK and returns
	 * that result.
	 */
	private static Intent pick(LockSoundPickerAct picker, int row, int soundIndex) {
		picker.findViewById(row).performClick();
		ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
		LockSoundListAct list = Robolectric.buildActivity(LockSoundListAct.class, request.intent).setup().get();
		// row 0 is "none", then the built-in sounds
		((ViewGroup) findScrollView(list.getWindow().getDecorView()).getChildAt(0)).getChildAt(soundIndex + 1).performClick();
		Intent result = shadowOf(list).getResultIntent();
		shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, result);
		return result;
	}

	/**
	 * Searches depth first and returns the first ScrollView in child order, or null if the tree
	 * has none.
	 */
	private static ScrollView findScrollView(View view) {
		if (view instanceof ScrollView) {
			return (ScrollView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ScrollView found = findScrollView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A picked file that is not Ogg: error 3, the page stays, and it keeps no closed cursor among
	 * those it manages, which the activity would requery on its return and fail on.
	 */
	@Test
	public void aNonOggFileLeavesNoClosedManagedCursor() {
		FakeProviders.Media.install("/sdcard/Music/song.mp3");
		ActivityController<LockSoundListAct> controller = Robolectric.buildActivity(LockSoundListAct.class,
				new Intent(RuntimeEnvironment.getApplication(), LockSoundListAct.class)).setup();
		LockSoundListAct list = controller.get();
		ViewGroup rows = (ViewGroup) findScrollView(list.getWindow().getDecorView()).getChildAt(0);
		// The last row opens the file picker, unlike the rows of built-in sounds that pick uses.
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		// Entry 1 of the external audio table, which FakeProviders answers with the installed mp3
		// path.
		Uri song = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1");
		shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(song));
		assertFalse(list.isFinishing());
		for (Cursor cursor : shadowOf(list).getManagedCursors())
			assertFalse(cursor.isClosed());
		// Stopping and restarting makes Android requery the activity's managed cursors, so a
		// closed cursor would make this cycle fail.
		controller.pause().stop().restart().start().resume();
	}

	/** The sounds picked in the settings are played on lock and on unlock. */
	@Test
	public void chosenSoundsArePlayed() {
		Application app = RuntimeEnvironment.getApplication();
		new LauncherPrefs(app).setLockTheme(1);
		LockSoundPickerAct picker = Robolectric.buildActivity(LockSoundPickerAct.class).setup().get();
		// the application has started the lock service already
		shadowOf(app).clearStartedServices();
		// Sound index 3 comes back as "sound_3" under the "extral_value" extra.
		assertEquals("sound_3", pick(picker, R.id.lock_sound_linear, 3).getStringExtra("extral_value"));
		pick(picker, R.id.unlock_sound_linear, 5);
		// Picking both sounds starts the lock service again, and that is the intent taken here.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());

		Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);
		// Screen off is sent after the service has started, and idling the looper runs its
		// receiver, which plays the lock sound.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		SoundPool pool = getPool();
		ShadowSoundPool shadowPool = shadowOf(pool);
		assertTrue(shadowPool.wasResourcePlayed(LauncherUtil.soundResIds[3]));
		// The unlock sound must not be played by locking alone.
		assertTrue(!shadowPool.wasResourcePlayed(LauncherUtil.soundResIds[5]));

		// The lock activity is built from the intent the screen-off handling started, so it sees
		// the same setup.
		WPLockAct lock = Robolectric.buildActivity(WPLockAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
		lock.lockLayout.unlock(false);
		// Moves the main looper clock forward one second, so work posted with a delay up to then
		// runs before the unlock sound is checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(shadowPool.wasResourcePlayed(LauncherUtil.soundResIds[5]));
	}

	private static SoundPool getPool() {
		try {
			// soundPool is private, so it is read by reflection from the player of this test's
			// application.
			Field field = SoundPlayer.class.getDeclaredField("soundPool");
			field.setAccessible(true);
			return (SoundPool) field.get(SoundPlayer.getInstance(RuntimeEnvironment.getApplication()));
		} catch (ReflectiveOperationException e) {
			// Reflection failures become an AssertionError, so callers need no throws clause and
			// the test fails outright.
			throw new AssertionError(e);
		}
	}

	/**
	 * Fills both lists in depth-first layout order. The tests take fields 0 and 1 as the two
	 * password entries and field 2 as the email.
	 */
	private static void collect(View view, List<EditText> fields, List<Button> buttons) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof Button) {
			buttons.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), fields, buttons);
			}
		}
	}

	/**
	 * The password set in PwdSetAct (two matching entries of 4 digits or more) is the one the lock
	 * asks for; entries that differ are not stored.
	 */
	@Test
	public void passwordSetInSettingsLocksTheScreen() {
		Application app = RuntimeEnvironment.getApplication();
		PwdSetAct set = Robolectric.buildActivity(PwdSetAct.class, new Intent(app, PwdSetAct.class)).setup().get();
		List<EditText> fields = new ArrayList<EditText>();
		List<Button> buttons = new ArrayList<Button>();
		collect(set.getWindow().getDecorView(), fields, buttons);
		Button ok = null;
		for (Button button : buttons) {
			// Keeps the last button labelled with R.string.ok. If none matches, ok stays null and
			// the click below throws.
			if (app.getString(R.string.ok).equals(button.getText().toString())) {
				ok = button;
			}
		}
		fields.get(0).setText("2580");
		fields.get(1).setText("2581");
		ok.performClick();
		// Entries 2580 and 2581 differ, so the empty password stays and the screen stays open.
		assertEquals("", new LockScreenConfig(app).getPassword());
		assertTrue(!set.isFinishing());

		// Only the second entry changes. The first still holds 2580, so both now match.
		fields.get(1).setText("2580");
		ok.performClick();
		assertEquals("2580", new LockScreenConfig(app).getPassword());
		assertTrue(set.isFinishing());
		WPLockAct lock = Robolectric.buildActivity(WPLockAct.class).setup().get();
		assertEquals("2580", lock.password);
		// A stored password gives the lock a keyboard to type it on.
		assertTrue(lock.keyboard != null);
	}

	/** A mistyped email stores no password: the screen stays open for the email to be put right. */
	@Test
	public void aMistypedEmailStoresNoPassword() {
		Application app = RuntimeEnvironment.getApplication();
		PwdSetAct set = Robolectric.buildActivity(PwdSetAct.class, new Intent(app, PwdSetAct.class)).setup().get();
		List<EditText> fields = new ArrayList<EditText>();
		List<Button> buttons = new ArrayList<Button>();
		collect(set.getWindow().getDecorView(), fields, buttons);
		fields.get(0).setText("2580");
		fields.get(1).setText("2580");
		// The two entries match and have four digits, so only this email, with nothing after the
		// @, can stop the password from being stored.
		fields.get(2).setText("ada@");
		// Clicks every button labelled with R.string.ok, not only the last one.
		for (Button button : buttons) {
			if (app.getString(R.string.ok).equals(button.getText().toString())) {
				button.performClick();
			}
		}
		assertEquals("", new LockScreenConfig(app).getPassword());
		assertTrue(!set.isFinishing());
	}
}
