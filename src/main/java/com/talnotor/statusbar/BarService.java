/*
 * Keeps two overlay windows: edgeView, a pull strip at the top whose height is 0 except in pull
 * mode, and barView at the bar height. updatePosition decides from flags and LauncherPrefs which
 * of them shows. showBar makes the bar visible and may queue message 3 on BarServiceHandler, which
 * updatePosition also sends when the bar must not show. Broadcasts come in through
 * StatusBarReceiver, while StatusBarManager and StatusMonitor feed barView its content. onCreate
 * sets flag 4; each onStartCommand reloads the settings and places the bar again.
 */
package com.talnotor.statusbar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lx.launcher.prefs.LauncherPrefs;

/**
 * Lays the WP8 status bar (StatusBarView) over the screen while the bar mode is 1 or 3; the
 * launcher starts and stops it. In mode 3 the bar waits hidden: a pull down from a strip at the top
 * edge (edgeView) shows it until the delay chosen has passed. StatusBarReceiver turns the
 * launcher's broadcasts into BarServiceHandler messages. flags: 1/2 the direction of the last
 * activity change, 4 the launcher's own screens are in front, 8 the bar is hidden by the status bar
 * setting, 0x100 skip one position update after a hide from ExpendAct.
 */
public class BarService extends Service {

	int flags;
	Handler handler;
	StatusBarView barView;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	View edgeView;
	private final WindowManager.LayoutParams edgeParams = new WindowManager.LayoutParams();
	private StatusBarReceiver receiver;
	private StatusMonitor monitor;

	/**
	 * Clears the mask bits, then ORs in value: flags 0x105 with value 2 and mask 3 becomes 0x106.
	 * Bits of value outside the mask are set too.
	 */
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
		// An application overlay needs the overlay permission; FLAG_NOT_FOCUSABLE leaves key input
		// with the apps below.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				barView.getBarHeight(), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		edgeParams.copyFrom(layoutParams);
		// The strip copies the bar's window settings at height 0, so it catches no touches until
		// updatePosition sizes it.
		edgeParams.height = 0;
		edgeView = new View(this);
		edgeView.setOnTouchListener(new View.OnTouchListener() {
			private float downY;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Raw screen Y is used because the finger soon leaves the thin strip. Any
					// later event more than one bar height below the down point shows a hidden bar
					// for the chosen delay.
					downY = event.getRawY();
				} else if (event.getRawY() - downY > barView.getBarHeight() && barView.getVisibility() != View.VISIBLE) {
					showBar(true, new LauncherPrefs(BarService.this).getStatusBarDelay());
				}
				// Returning true keeps the rest of the gesture coming to this listener.
				return true;
			}
		});
		windowManager.addView(edgeView, edgeParams);
		windowManager.addView(barView, layoutParams);
		StatusBarManager.getInstance(this).addListener(barView, null);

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
		// Rereads the bar settings on every start, then places the bar without animation.
		barView.reloadSettings();
		updatePosition(false);
		return START_STICKY;
	}

	/**
	 * Shows the bar while the launcher's screens are in front, or everywhere when "show in all"
	 * is on, unless flag 8 hides it; a hold time above 0 hides it again after that many seconds.
	 * In mode 3 the bar hides and the pull strip takes its place.
	 */
	void updatePosition(boolean animate) {
		if (barView == null) {
			return;
		}
		LauncherPrefs prefs = new LauncherPrefs(this);
		// Flags 4 shows the bar; 0xC hides it whatever "show in all" says.
		boolean show = (flags & 8) == 0 && ((flags & 4) != 0 || prefs.isShowInAll());
		boolean pull = prefs.getStatusBarTheme() == 3;
		// In pull mode the strip is a third of the bar: a 72 px bar gives 24 px. Otherwise it is 0
		// and catches nothing.
		edgeParams.height = show && pull ? barView.getBarHeight() / 3 : 0;
		windowManager.updateViewLayout(edgeView, edgeParams);
		if (show && !pull) {
			showBar(animate, prefs.getStatusBarHoldTime());
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	/** Shows the bar; seconds above 0 hide it again after that many seconds. */
	void showBar(boolean animate, int seconds) {
		// Drops a pending message 3, so an earlier timer cannot undo this show.
		handler.removeMessages(3);
		if (barView.getVisibility() != View.VISIBLE) {
			barView.setVisibility(View.VISIBLE);
		}
		windowManager.updateViewLayout(barView, layoutParams);
		if (animate) {
			barView.slideIn();
		}
		if (seconds > 0) {
			// 5 seconds queues message 3 at 5000 ms.
			handler.sendEmptyMessageDelayed(3, seconds * 1000L);
		}
	}

	@Override
	public void onDestroy() {
		// Pending messages go first, so none runs against removed views.
		handler.removeCallbacksAndMessages(null);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (monitor != null) {
			monitor.deleteObserver(barView);
		}
		if (barView != null) {
			StatusBarManager.getInstance(this).removeListener(barView);
			windowManager.removeView(edgeView);
			windowManager.removeView(barView);
			// Nulling it makes a later updatePosition return early.
			barView = null;
		}
		super.onDestroy();
	}
}
