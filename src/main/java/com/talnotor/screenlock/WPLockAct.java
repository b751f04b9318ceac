/*
 * Builds the lock window over the system keyguard: a LockLayout whose child 0 is a one-page pager
 * holding the face, and whose child 1 is the keyboard's view or an empty placeholder. LockLayout
 * reports back through LockListener. onNotify ends in finishUnlock, which tells LockScreenService
 * and closes; onScrollBack resets the panel. While resumed, a receiver keeps the clock current and
 * closes the lock on ACTION_HIDE, and StatusBarManager redraws the app counts. The static
 * activePanel holds the panel of the lock resumed last.
 */
package com.talnotor.screenlock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.launcher.util.SoundPlayer;
import com.lx.launcher.view.MyViewPager;
import com.lx.launcher8pro2.R;
import com.talnotor.screenlock.config.LockScreenConfig;
import com.talnotor.statusbar.StatusBarManager;
import com.talnotor.statusbar.StatusBarView;

import java.io.File;
import java.util.Date;

/**
 * The lock screen. The face shows the time and date with the counts of the apps ticked "lock
 * screen" over the lock background, the "slide to unlock" hint and the control panel drawer
 * (LockPanel). Sliding the face up unlocks; with a password, it uncovers the keyboard
 * (KeyboardController) and the right password unlocks. On unlock it plays the unlock sound,
 * broadcasts com.talnotor.action.screen.unlock and closes.
 */
public class WPLockAct extends Activity implements LockLayout.LockListener, StatusBarManager.StatusBarListener {

	/** Sent by LockScreenService to take the lock away (a call came in). */
	static final String ACTION_HIDE = "com.talnotor.action.screen.hide";
	/**
	 * Broadcast by finishUnlock on every unlock.
	 */
	public static final String ACTION_UNLOCK = "com.talnotor.action.screen.unlock";

	/** What the face shows while the control panel is open or closed. */
	static class LockSettings {
		private int dateVisibility = View.VISIBLE;
		private int unlockVisibility = View.VISIBLE;

		/**
		 * Date and hint always share one visibility, following the panel.
		 */
		void setPanelOpen(boolean open) {
			dateVisibility = open ? View.INVISIBLE : View.VISIBLE;
			unlockVisibility = dateVisibility;
		}

		int getDateVisibility() {
			return dateVisibility;
		}

		int getUnlockVisibility() {
			return unlockVisibility;
		}
	}

	/**
	 * onDestroy clears it only while it still points at this activity's panel.
	 */
	static LockPanel activePanel;

	final LockSettings lockSettings = new LockSettings();
	LockPanel panel;
	/**
	 * Never null after onCreate; an empty string means no keyboard.
	 */
	String password;
	LockLayout lockLayout;
	ViewGroup rootLayout;
	/**
	 * Inflated on first use by showForgetLayout.
	 */
	ViewGroup forgetLayout;
	KeyboardController keyboard;
	LockScreenConfig config;
	private View faceView;
	private TextView timeText;
	private TextView dateText;
	private LinearLayout countRow;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_HIDE.equals(intent.getAction())) {
				finish();
			} else {
				updateTime();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// The flag covers older platforms; setShowWhenLocked is the newer call for the same
		// effect.
		setShowWhenLocked(true);
		setContentView(R.layout.act_wp_lock);

		config = new LockScreenConfig(this);
		password = config.getPassword();
		// So the password.length() check below never meets null.
		if (password == null) {
			password = "";
		}
		rootLayout = (ViewGroup) findViewById(R.id.lock_root);
		lockLayout = (LockLayout) findViewById(R.id.lock_layout);
		lockLayout.setLockListener(this);
		setLockBackground();

		// Inflated with no parent; FaceAdapter places it in the pager.
		faceView = LayoutInflater.from(this).inflate(R.layout.layout_lock_face, null);
		timeText = (TextView) faceView.findViewById(R.id.tv_lock_time);
		dateText = (TextView) faceView.findViewById(R.id.tv_lock_date);
		countRow = (LinearLayout) faceView.findViewById(R.id.ll_counts);
		MyViewPager pager = new MyViewPager(this);
		pager.setAdapter(new FaceAdapter());
		// Added before the keyboard so the pager is child 0, which LockLayout measures to one
		// screen.
		lockLayout.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		panel = new LockPanel(this, faceView, pager);
		activePanel = panel;

		// Below the face: the keyboard when a password is set, else nothing.
		if (password.length() > 0) {
			keyboard = new KeyboardController(this, 1);
			keyboard.setListener(new PasswordInputListener(this));
			lockLayout.addView(keyboard.getRootView(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			// The 0×0 placeholder makes keyboardHeight 0, so a release past a third unlocks
			// instead of settling.
			lockLayout.addView(new View(this), new ViewGroup.LayoutParams(0, 0));
		}
		applyStyle(config.getStyle());
		updateTime();
	}

	/** The picture chosen in the lock settings, else the default lock background. */
	private void setLockBackground() {
		String path = config.getLockPaperPath();
		Bitmap bitmap = null;
		// "none" and a picture plugin's class name fail the file check and get the default
		// background.
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			bitmap = BitmapFactory.decodeFile(path);
		}
		if (bitmap != null) {
			// Stretched over the screen; a picture that lies the other way round is turned.
			RotatedBitmapDrawable background = new RotatedBitmapDrawable(bitmap);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// A 1920×1080 picture on a 1080×1920 screen differs in which side is longer, so it
			// turns 90°.
			if ((bitmap.getWidth() > bitmap.getHeight()) != (metrics.widthPixels > metrics.heightPixels)) {
				background.setRotation(90);
			}
			rootLayout.setBackground(background);
		} else {
			rootLayout.setBackgroundResource(R.drawable.lock_bg_default);
		}
	}

	/**
	 * Styles 1 to 6: the clock sits bottom left (1, 4), top centre (2, 5) or in the middle (3,
	 * 6); styles 4 to 6 use the dark slide icon.
	 */
	void applyStyle(int style) {
		LinearLayout dateLayout = (LinearLayout) faceView.findViewById(R.id.ll_date);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dateLayout.getLayoutParams();
		int gravity;
		switch (style) {
		case 2:
		case 5:
			gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 3:
		case 6:
			gravity = Gravity.CENTER;
			break;
		default:
			gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		}
		params.gravity = gravity;
		// Only the horizontal part aligns the texts inside: TOP|CENTER_HORIZONTAL gives
		// CENTER_HORIZONTAL.
		dateLayout.setGravity(gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		dateLayout.setLayoutParams(params);
		int color = config.getTextColor();
		timeText.setTextColor(color);
		dateText.setTextColor(color);
		panel.setUnlockTextColor(color);
		// Styles 1 to 3 use icon 0, 4 to 6 icon 1; any other number gets the bottom-left clock.
		panel.setSlideIcon(style >= 4 ? 1 : 0);
	}

	void updateTime() {
		Date now = new Date();
		timeText.setText(DateFormat.getTimeFormat(this).format(now));
		// Full weekday and month names with the day number, in this fixed order in every locale.
		dateText.setText(DateFormat.format("EEEE, MMMM d", now));
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(ACTION_HIDE);
		// Registered here and unregistered in onPause, so ticks and ACTION_HIDE arrive only while
		// the lock is in front.
		registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		updateTime();
		// Set again here, so the newest lock to resume holds it.
		activePanel = panel;
		panel.loadImages();
		StatusBarManager.getInstance(this).addListener(this, null);
		// A first count draw; onStatusChanged ignores its arguments.
		onStatusChanged(0, null, 0);
		// With "status bar on the lock screen", the WP8 bar shows over the lock as over the
		// launcher's own screens.
		if (config.getStatusBarState() == 1) {
			// BarService listens for this action; onPause sends the other action it handles.
			sendBroadcast(new Intent("com.talnotor.activity.launcher").setPackage(getPackageName()));
		}
	}

	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		StatusBarManager.getInstance(this).removeListener(this);
		if (config.getStatusBarState() == 1) {
			sendBroadcast(new Intent("com.talnotor.launcher.activity.changed").setPackage(getPackageName()));
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (activePanel == panel) {
			activePanel = null;
		}
		super.onDestroy();
	}

	/** The lock is not left with the back key. */
	@Override
	public void onBackPressed() {
		// Back first closes the forgot-password layer, else rolls a moved face back; during an
		// animation it does nothing.
		if (forgetLayout != null && forgetLayout.getParent() != null) {
			rootLayout.removeView(forgetLayout);
		} else if (lockLayout.getScrollY() != 0 && !lockLayout.isScrolling) {
			lockLayout.scrollBack();
		}
	}

	@Override
	public void onNotify() {
		finishUnlock();
	}

	@Override
	public void onScrollBack() {
		panel.reset();
	}

	/** The counts of the apps ticked "lock screen" (flag 8), under the date. */
	@Override
	public void onStatusChanged(int count, String pkg, int flag) {
		// Redraws all counts at the date's text size and colour; the arguments are ignored.
		StatusBarView.showCounts(countRow, 8, (int) dateText.getTextSize(), config.getTextColor());
	}

	void finishUnlock() {
		SoundPlayer.getInstance(this).playOpenSound();
		// The service is told before finish, so its locked bit clears.
		Intent unlocked = new Intent(this, LockScreenService.class);
		unlocked.putExtra(LockScreenService.EXTRA_UNLOCKED, true);
		startService(unlocked);
		sendBroadcast(new Intent(ACTION_UNLOCK));
		finish();
		// Without this the closing animation would play.
		overridePendingTransition(0, 0);
	}

	/** The forgot-password choices over the lock (the keyboard's password key). */
	void showForgetLayout() {
		// Inflated once; later calls only add it again after back removed it.
		if (forgetLayout == null) {
			forgetLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_lock_forget, null);
			initForgetLayout();
		}
		if (forgetLayout.getParent() == null) {
			rootLayout.addView(forgetLayout);
		}
	}

	void initForgetLayout() {
		ForgetClickListener listener = new ForgetClickListener(this);
		forgetLayout.findViewById(R.id.btn1).setOnClickListener(listener);
		forgetLayout.findViewById(R.id.btn3).setOnClickListener(listener);
		forgetLayout.findViewById(R.id.btn4).setOnClickListener(listener);
		forgetLayout.findViewById(R.id.pop_btn).setOnClickListener(listener);
		// Child 0 holds the choices and child 1 the popup; only one shows at a time.
		forgetLayout.getChildAt(0).setVisibility(View.VISIBLE);
		forgetLayout.getChildAt(1).setVisibility(View.GONE);
	}

	/**
	 * Swaps the choices for a popup: the title and its message; the e-mail message names the
	 * masked address the password was sent to.
	 */
	void showForgetPopup(int titleRes, int msgRes, boolean email) {
		forgetLayout.getChildAt(0).setVisibility(View.GONE);
		forgetLayout.getChildAt(1).setVisibility(View.VISIBLE);
		((TextView) forgetLayout.findViewById(R.id.pop_title)).setText(titleRes);
		String message = getString(msgRes);
		if (email) {
			String hint = config.getEmailHint();
			// With no hint stored, the message gets nothing in its place.
			message = String.format(message, TextUtils.isEmpty(hint) ? "" : hint);
		}
		((TextView) forgetLayout.findViewById(R.id.pop_msg)).setText(message);
	}

	/** The pager's one page is the lock face. */
	private class FaceAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The face is one view instance, so there can be only one page; destroyItem must
			// detach it before it can be added again.
			return 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(faceView);
			return faceView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}
	}
}
