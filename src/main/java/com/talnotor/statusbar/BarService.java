package com.talnotor.statusbar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lx.launcher.prefs.LauncherPrefs;

/**
 * Lays the WP8 status bar (StatusBarView) over the screen while the bar mode is 1 or 3; the
 * launcher starts and stops it. StatusBarReceiver turns the launcher's broadcasts into
 * BarServiceHandler messages. flags: 1/2 the direction of the last activity change, 4 the
 * launcher's own screens are in front, 8 the bar is hidden by the status bar setting, 0x100 skip
 * one position update after a hide from ExpendAct.
 */
public class BarService extends Service {

	int flags;
	Handler handler;
	StatusBarView barView;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	private StatusBarReceiver receiver;
	private StatusMonitor monitor;

	static void setFlags(BarService service, int value, int mask) {
		service.flags = (service.flags & ~mask) | value;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new BarServiceHandler(this);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		barView = new StatusBarView(this);
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				barView.getBarHeight(), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowManager.addView(barView, layoutParams);

		monitor = new StatusMonitor(this);
		monitor.addObserver(barView);

		receiver = new StatusBarReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnotor.launcher.statusbar.show");
		filter.addAction("com.talnotor.launcher.statusbar.hide");
		filter.addAction("com.talnotor.launcher.statusbar.adjust");
		filter.addAction("com.talnotor.launcher.settings.changed");
		filter.addAction("com.talnotor.launcher.activity.changed");
		filter.addAction("com.talnotor.activity.launcher");
		// Only the app itself sends these.
		registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

		// The launcher starts the service from its own screens.
		flags |= 4;
	}

	@Override
	public int onStartCommand(Intent intent, int startFlags, int startId) {
		barView.reloadSettings();
		updatePosition(false);
		return START_STICKY;
	}

	/**
	 * Shows the bar while the launcher's screens are in front, or everywhere when "show in all"
	 * is on, unless flag 8 hides it; a hold time above 0 hides it again after that many seconds.
	 */
	void updatePosition(boolean animate) {
		if (barView == null) {
			return;
		}
		LauncherPrefs prefs = new LauncherPrefs(this);
		boolean show = (flags & 8) == 0 && ((flags & 4) != 0 || prefs.isShowInAll());
		handler.removeMessages(3);
		if (show) {
			if (barView.getVisibility() != View.VISIBLE) {
				barView.setVisibility(View.VISIBLE);
			}
			windowManager.updateViewLayout(barView, layoutParams);
			if (animate) {
				barView.slideIn();
			}
			int holdTime = prefs.getStatusBarHoldTime();
			if (holdTime > 0) {
				handler.sendEmptyMessageDelayed(3, holdTime * 1000L);
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (monitor != null) {
			monitor.deleteObserver(barView);
		}
		if (barView != null) {
			windowManager.removeView(barView);
			barView = null;
		}
		super.onDestroy();
	}
}
