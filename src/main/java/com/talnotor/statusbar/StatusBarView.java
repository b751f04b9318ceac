/*
 * Builds a horizontal bar of text views (signal, network type, wifi, a row of per-app counts, a
 * flexible spacer, then battery and clock) and keeps it current from Message objects passed to
 * update(). onStatusChanged rebuilds the count row from StatusBarManager. reloadSettings re-reads
 * LauncherPrefs for the battery style and the background, and showBattery combines that setting
 * with the level taken from messages. A downward drag longer than the bar height starts ExpendAct
 * in a new task. The constructor creates every child before calling reloadSettings and
 * onStatusChanged, because both write into those views.
 */
package com.talnotor.statusbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.launcher.prefs.LauncherPrefs;

import java.util.Observable;
import java.util.Observer;

/**
 * The WP8 bar BarService lays over the screen: signal, network type, wifi and the counts of the
 * apps ticked "status bar" on the left, battery and the clock on the right, fed by StatusMonitor's
 * messages. Dragging it down opens the system notification panel through ExpendAct.
 */
public class StatusBarView extends LinearLayout implements Observer, StatusBarManager.StatusBarListener {

	private final TextView signalText;
	private final TextView networkText;
	private final TextView wifiText;
	private final TextView batteryText;
	private final TextView timeText;
	private final LinearLayout countRow;
	private boolean batteryPercentage;
	/**
	 * Stays -1 until the first battery message arrives, and showBattery leaves the text empty
	 * while it does.
	 */
	private int batteryLevel = -1;
	private boolean charging;
	/**
	 * Raw screen Y of the last ACTION_DOWN; onTouchEvent compares the ACTION_UP position with it.
	 */
	private float downY;
	private final int barHeight;

	public StatusBarView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.BLACK);
		float density = getResources().getDisplayMetrics().density;
		// 24 dp in pixels, so density 2.0 gives 48. The same value sets the slide-in distance and
		// the drag threshold.
		barHeight = (int) (24 * density);
		int pad = (int) (6 * density);
		setPadding(pad, 0, pad, 0);
		signalText = addText(context, 0);
		networkText = addText(context, pad);
		wifiText = addText(context, pad);
		countRow = new LinearLayout(context);
		addView(countRow);
		// This zero-width child has weight 1, so it takes all spare width and pushes battery and
		// clock to the right edge.
		android.view.View space = new android.view.View(context);
		addView(space, new LayoutParams(0, 1, 1));
		batteryText = addText(context, 0);
		timeText = addText(context, pad);
		// Must come after batteryText is created, because reloadSettings calls showBattery.
		reloadSettings();
		onStatusChanged(0, null, 0);
	}

	/** The counts of the apps ticked "status bar" (flag 4). */
	@Override
	public void onStatusChanged(int count, String pkg, int flag) {
		// Icons are two thirds of the bar height: a 48 px bar gives 32 px icons.
		showCounts(countRow, 4, barHeight * 2 / 3, Color.WHITE);
	}

	/**
	 * Fills row with one text for each app with unread notifications and the flag: the app's icon,
	 * size pixels high, and its count.
	 */
	public static void showCounts(LinearLayout row, int flag, int size, int color) {
		Context context = row.getContext();
		// Clearing first makes each call replace the row instead of appending to it.
		row.removeAllViews();
		StatusBarManager manager = StatusBarManager.getInstance(context);
		for (String pkg : manager.getCounted(flag)) {
			TextView text = new TextView(context);
			text.setTextColor(color);
			// The count text is three quarters of the icon size. With size 32 that is 24 px text,
			// plus 16 px of right padding between entries.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 3 / 4);
			text.setText(String.valueOf(manager.getCount(pkg)));
			text.setPadding(0, 0, size / 2, 0);
			try {
				// If the package is not installed, the exception is swallowed and the entry shows
				// only its count with no icon.
				Drawable icon = context.getPackageManager().getApplicationIcon(pkg);
				icon.setBounds(0, 0, size, size);
				text.setCompoundDrawables(icon, null, null, null);
				text.setCompoundDrawablePadding(size / 8);
			} catch (PackageManager.NameNotFoundException e) {
			}
			row.addView(text);
		}
	}

	private TextView addText(Context context, int leftMargin) {
		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setTextSize(13);
		text.setSingleLine(true);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = leftMargin;
		addView(text, params);
		return text;
	}

	/** The bar's contents drop in from the top. */
	public void slideIn() {
		// Each direct child gets its own animation, starting barHeight pixels above its place and
		// settling over 200 ms.
		for (int i = 0; i < getChildCount(); i++) {
			TranslateAnimation slideIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, -barHeight,
					TranslateAnimation.ABSOLUTE, 0);
			slideIn.setDuration(200L);
			getChildAt(i).startAnimation(slideIn);
		}
	}

	public int getBarHeight() {
		return barHeight;
	}

	public CharSequence getTimeText() {
		return timeText.getText();
	}

	/** Reads the bar settings again (broadcast com.talnotor.launcher.settings.changed). */
	public void reloadSettings() {
		LauncherPrefs prefs = new LauncherPrefs(getContext());
		batteryPercentage = prefs.isBatteryPercentage();
		// the transparent bar lets the wallpaper show through
		setBackgroundColor(prefs.isFeatureEnabled() ? Color.TRANSPARENT : Color.BLACK);
		showBattery();
	}

	/**
	 * Does nothing but clear the text until a level is known. Otherwise it formats the level as a
	 * percentage or as four cells, as the setting asks, and prefixes a mark while charging.
	 */
	private void showBattery() {
		if (batteryLevel < 0) {
			batteryText.setText("");
			return;
		}
		String text;
		if (batteryPercentage) {
			text = batteryLevel + "%";
		} else {
			// Four cells, one for each started quarter.
			StringBuilder cells = new StringBuilder();
			// Rounds up to whole quarters: levels 1 to 25 light 1 cell, 26 lights 2, 100 lights 4
			// and 0 lights none.
			int full = (batteryLevel + 24) / 25;
			for (int i = 0; i < 4; i++) {
				cells.append(i < full ? '\u25AE' : '\u25AF');
			}
			text = cells.toString();
		}
		batteryText.setText(charging ? "\u26A1" + text : text);
	}

	/**
	 * Four characters with the first level positions marked. A level of 4 or more marks all four,
	 * and 0 or less marks none.
	 */
	private static String bars(int level) {
		StringBuilder bars = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			bars.append(i < level ? '\u2590' : '\u00B7');
		}
		return bars.toString();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Anything the observable sends that is not a Message is ignored.
		if (!(data instanceof Message)) {
			return;
		}
		Message msg = (Message) data;
		switch (msg.what) {
		case 16:
			// battery: arg1 -1 while charging, with the level in arg2
			charging = msg.arg1 == -1;
			// Which argument holds the level depends on charging. For example, arg1 -1 with arg2
			// 80 gives level 80 while charging, and arg1 55 gives 55 while not.
			batteryLevel = charging ? msg.arg2 : msg.arg1;
			showBattery();
			break;
		case 17:
			// GSM signal 0..31, 99 unknown
			int asu = msg.arg1;
			// Maps asu to 0 to 4 bars: 99 or 2 and below give 0, 3 to 4 give 1, 5 to 7 give 2, 8
			// to 11 give 3, and 12 and up give 4.
			int level = (asu == 99 || asu <= 2) ? 0 : asu >= 12 ? 4 : asu >= 8 ? 3 : asu >= 5 ? 2 : 1;
			signalText.setText(bars(level));
			break;
		case 18:
			// SIM and network type
			switch (msg.arg1) {
			case -1:
				signalText.setText("\u00D7");
				networkText.setText("");
				break;
			case 4:
				networkText.setText("4G");
				break;
			case 3:
				networkText.setText("3G");
				break;
			case 2:
				networkText.setText("E");
				break;
			// Every other value, 0 and 1 included, shows "G".
			default:
				networkText.setText("G");
				break;
			}
			break;
		case 20:
			// Only arg1 1 changes anything. Other values leave the signal and network text as they
			// are until the next 17 or 18 message.
			if (msg.arg1 == 1) {
				signalText.setText("\u2708");
				networkText.setText("");
			}
			break;
		case 21:
			// wifi: arg1 3 on, arg2 strength 0..4
			wifiText.setText(msg.arg1 == 3 ? "wifi " + bars(msg.arg2) : "");
			break;
		case 25:
			// The cast requires obj to be a String; any other type throws ClassCastException.
			timeText.setText((String) msg.obj);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true on DOWN is what makes the view receive the matching UP.
			downY = event.getRawY();
			return true;
		case MotionEvent.ACTION_UP:
			// The drag has to exceed barHeight in pixels. With a 48 px bar, a 60 px downward drag
			// opens the panel, and an upward drag never does.
			if (event.getRawY() - downY > barHeight) {
				Intent intent = new Intent(getContext(), ExpendAct.class);
				// Starting an activity from a context that is not an Activity requires the
				// new-task flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
