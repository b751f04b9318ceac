/*
 * Runs in the background, reacting to screen on/off broadcasts and call state, and keeps a small
 * int state whose bits the class comment gives. Each screen broadcast first rereads the lock
 * switch, then cancels any pending showLock, so a screen on within the smart delay drops it;
 * screen off posts it again. updateState moves the call-on bit to call-was-on and, once the call
 * is over, may set the locked bit before posting stateCheck. WPLockAct restarts the service with
 * EXTRA_UNLOCKED to clear the locked bit.
 */
package com.talnotor.screenlock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.SoundPlayer;
import com.talnotor.screenlock.config.LockScreenConfig;

/**
 * Shows WPLockAct when the screen goes off while the lock is on, with the lock sound; keeps it
 * away during a call (CallStateListener) and brings it back after, or, with "lock after calls",
 * locks at the end of any call. With "smart unlock" the lock waits SMART_DELAY: the screen back on
 * in that time (the phone still in use) skips it. state: -1 the lock is off; bit 2 a call is on;
 * bit 4 a call was on; bit 0x40000 the screen is locked until WPLockAct unlocks it.
 */
public class LockScreenService extends Service {

	/**
	 * Boolean extra WPLockAct sets when it restarts the service after an unlock.
	 */
	static final String EXTRA_UNLOCKED = "unlocked";
	/**
	 * In milliseconds.
	 */
	static final long SMART_DELAY = 5000L;

	int state;
	private final Handler handler = new Handler();
	private final Runnable stateCheck = new StateCheckRunnable(this);
	private final Runnable showLock = new ShowLockRunnable(this);
	private CallStateListener callStateListener;
	private TelephonyManager telephonyManager;
	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The lock switch is read at each screen off, so turning it on or off needs no restart.
			updateEnabled();
			// Cancelling first means a screen on inside the delay drops the pending lock, and
			// repeated screen offs never queue two.
			handler.removeCallbacks(showLock);
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && state != -1) {
				handler.postDelayed(showLock, new LockScreenConfig(context).isSmartUnlockEnabled() ? SMART_DELAY : 0L);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Starts at 0 (no bits) when the lock is on, else -1.
		state = isLockOn() ? 0 : -1;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		callStateListener = new CallStateListener(this);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state changes arrive through callStateListener until onDestroy stops them.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private boolean isLockOn() {
		// Lock theme 1 is the only value that counts as the lock being on.
		return new LauncherPrefs(this).getLockTheme() == 1;
	}

	private void updateEnabled() {
		if (!isLockOn()) {
			state = -1;
		} else if (state == -1) {
			state = 0;
		}
	}

	/**
	 * Started by the launcher, by the sound settings (the sounds are loaded again) and by
	 * WPLockAct when it unlocks.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SoundPlayer.getInstance(this).init();
		updateEnabled();
		// Clears only the locked bit; the call bits stay. Doing nothing while the lock is off
		// keeps -1 from being changed by the mask.
		if (intent != null && intent.getBooleanExtra(EXTRA_UNLOCKED, false) && state != -1) {
			state &= ~0x40000;
		}
		// START_STICKY has the system restart the service with a null intent, which the check
		// above allows for.
		return START_STICKY;
	}

	void updateState() {
		// While bit 2 is set, it is recorded as bit 4: 2 becomes 6. At the first update after bit
		// 2 is gone, state 4 becomes 0, or 0x40000 with gap time on.
		if ((state & 2) != 0) {
			state |= 4;
		} else if ((state & 4) != 0) {
			state &= ~4;
			if (new LockScreenConfig(this).isGapTimeEnabled()) {
				state |= 0x40000;
			}
		}
		postStateCheck(0L);
	}

	void postStateCheck(long delay) {
		// Replaces any pending check, so only one runs.
		handler.removeCallbacks(stateCheck);
		handler.postDelayed(stateCheck, delay);
	}

	void showLock() {
		SoundPlayer.getInstance(this).playCloseSound();
		Intent intent = new Intent(this, WPLockAct.class);
		// NEW_TASK is needed to start an activity from a service; REORDER_TO_FRONT brings a
		// running lock forward instead of stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager != null) {
			keyguardManager.exitKeyguardSecurely(new KeyguardExitListener(this));
		}
	}

	/** Takes the lock away for a call; the locked bit stays, so it comes back after. */
	void hideLock() {
		Intent hide = new Intent(WPLockAct.ACTION_HIDE);
		// The package keeps the broadcast inside the app, matching WPLockAct's not-exported
		// receiver.
		hide.setPackage(getPackageName());
		sendBroadcast(hide);
	}

	@Override
	public void onDestroy() {
		// Clears pending lock and state checks before the receivers stop.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(screenReceiver);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
}
