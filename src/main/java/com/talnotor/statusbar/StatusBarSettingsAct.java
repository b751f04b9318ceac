/*
 * Builds the whole settings page in code inside one scroll view. It has four titled drop-down
 * groups, then the switch rows, then a row that opens the app list. Groups and rows take their
 * string resource id as view id, and switches take 100 to 500, so other code can find them by
 * findViewById. The drop-down rows share StatusItemListener and the switches share
 * SeekChangeListener. updateViews shows the saved choices and hides the groups the current mode
 * does not use. applySettings broadcasts the change and can restart BarService.
 */
package com.talnotor.statusbar;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.setting.ViewPageAct;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;
import com.solrano.widget.views.DropDowmLayout;

/**
 * The status bar settings: which bar (WP8 bar 1, system bar 0, hidden 2 to 4 by what a drag
 * shows), the WP8 bar's delay and show time, and the switches (show in all apps 100, battery
 * percentage 200, the notification service 300, transparent bar 400, bar on the lock screen
 * 500). The rows of each drop-down have string resource ids, and so have the groups. Every change
 * is written to the launcher settings at once; BarService runs for the modes 1 and 3 and reads the
 * rest again on com.talnotor.launcher.settings.changed. The apps row opens StatusBarListen.
 */
public class StatusBarSettingsAct extends ViewPageAct {

	/**
	 * Row ids of the mode list, in the order shown.
	 */
	private static final int[] MODE_ITEMS = { R.string.wp8_status_bar, R.string.system_status_bar, R.string.hide_status_bar };
	private static final int[] DRAG_ITEMS = { R.string.drag_wp8_bar, R.string.drag_system_bar, R.string.drag_none_bar };
	private static final int[] DELAY_ITEMS = { R.string.three_second, R.string.five_second, R.string.ten_second };
	/**
	 * always_show stands for a hold time of -1 in updateViews.
	 */
	private static final int[] SHOW_TIME_ITEMS = { R.string.five_second, R.string.ten_second, R.string.twenty_second, R.string.always_show };

	ViewGroup delayGroup;
	private ViewGroup showTimeGroup;
	private ViewGroup dragGroup;
	private DropDowmLayout modeList;
	private DropDowmLayout dragList;
	private DropDowmLayout delayList;
	private DropDowmLayout showTimeList;
	private LinearLayout content;
	private int padding;

	@Override
	protected void initPages() {
		titleView.setText(R.string.status_bar_settings);
		// 10 dp in pixels, used for title and row padding.
		padding = Math.round(LayoutUtils.dimensionToPixels(this, 10));
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(content);
		StatusItemListener listener = new StatusItemListener(this);

		// The mode group gets no id, since addGroup treats 0 as none.
		ViewGroup modeGroup = addGroup(0, R.string.status_bar_style);
		modeList = addList(modeGroup, MODE_ITEMS, listener, scrollView);
		dragGroup = addGroup(R.string.status_bar_drag, R.string.status_bar_drag);
		dragList = addList(dragGroup, DRAG_ITEMS, listener, scrollView);
		delayGroup = addGroup(R.string.status_bar_delay, R.string.status_bar_delay);
		delayList = addList(delayGroup, DELAY_ITEMS, listener, scrollView);
		showTimeGroup = addGroup(R.string.status_bar_show_time, R.string.status_bar_show_time);
		showTimeList = addList(showTimeGroup, SHOW_TIME_ITEMS, listener, scrollView);

		SeekChangeListener seekListener = new SeekChangeListener(this);
		addSwitch(R.string.status_bar_in_all, 100, settings.isShowInAll(), seekListener);
		addSwitch(R.string.status_bar_battey_percentage, 200, settings.isBatteryPercentage(), seekListener);
		addSwitch(R.string.status_bar_notification, 300, isNotificationServiceOn(), seekListener);
		View transparentRow = addSwitch(R.string.status_bar_transparent, 400, settings.isFeatureEnabled(), seekListener);
		transparentRow.findViewById(R.id.set_item_text).setOnClickListener(new TransparentTipsClickListener(this));
		addSwitch(R.string.status_bar_on_lock, 500, settings.getLockStatusBar() == 1, seekListener);

		// A switch row used as a plain link: id 0 keeps the button's id, null attaches no
		// listener, and its button and status text are hidden.
		View appsRow = addSwitch(R.string.status_bar_apps, 0, false, null);
		appsRow.findViewById(R.id.set_item_btn).setVisibility(View.GONE);
		((TextView) appsRow.findViewById(R.id.set_item_about)).setText("");
		appsRow.setOnClickListener(new OpenStatusBarListListener(this));

		updateViews();
		addTab(getString(R.string.status_bar_settings), scrollView);
	}

	private ViewGroup addGroup(int id, int titleRes) {
		LinearLayout group = new LinearLayout(this);
		group.setOrientation(LinearLayout.VERTICAL);
		if (id != 0) {
			group.setId(id);
		}
		TextView title = new TextView(this);
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title.setPadding(padding / 2, padding, 0, padding);
		title.setText(titleRes);
		title.setTextColor(0xff535353);
		title.setTextSize(16);
		group.addView(title);
		content.addView(group);
		return group;
	}

	private DropDowmLayout addList(ViewGroup group, int[] items, View.OnClickListener listener, ScrollView scrollView) {
		DropDowmLayout list = new DropDowmLayout(this, scrollView);
		list.addItemsById(items, listener);
		group.addView(list);
		return list;
	}

	private View addSwitch(int textRes, int switchId, boolean on, SeekButton.TouchOverListener listener) {
		LinearLayout row = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8, null);
		// The row's id is its text resource, so each row can be found by it.
		row.setId(textRes);
		row.setPadding(padding / 2, padding, padding, padding);
		TextView text = (TextView) row.findViewById(R.id.set_item_text);
		text.setText(textRes);
		text.setTextColor(textColor);
		TextView about = (TextView) row.findViewById(R.id.set_item_about);
		about.setText(on ? R.string.open : R.string.close);
		about.setTextColor(0xff535353);
		SeekButton button = (SeekButton) row.findViewById(R.id.set_item_btn);
		button.setVisibility(View.VISIBLE);
		// 0 keeps the button id from the layout.
		if (switchId != 0) {
			button.setId(switchId);
		}
		button.setFitColor(settings.getThemeColor());
		button.setThemeColor(themeMode != 0 ? 20 : 10);
		button.setState(on);
		if (listener != null) {
			button.setOnTouchOverListener(listener);
		}
		content.addView(row);
		return row;
	}

	/** The accessibility service that counts the notifications is on. */
	boolean isNotificationServiceOn() {
		String services = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		// The setting lists the enabled services by component name; a null or empty value means
		// none is on. The match is on the package, "/" and the full class name.
		return !TextUtils.isEmpty(services) && services.contains(getPackageName() + "/"
				+ NotificationService.class.getName());
	}

	/** The app list needs the notification service. */
	boolean isLocked() {
		return !isNotificationServiceOn();
	}

	/** The transparent bar is a setting of the WP8 bar alone. */
	boolean isFeatureBlocked() {
		int mode = settings.getStatusBarTheme();
		// Example: mode 0 (system bar) and modes 2 and 4 block it; only 1 and 3 allow it.
		return mode != 1 && mode != 3;
	}

	/**
	 * Shows the choice of each drop-down and only the groups the bar mode uses: the drag choice
	 * for the hidden modes, the delay for mode 3, the show time for the WP8 bar.
	 */
	void updateViews() {
		int mode = settings.getStatusBarTheme();
		// Modes 2, 3 and 4 all show the hide choice. The drag list tells them apart: 3 shows the
		// WP8 bar row, 4 shows none, and any other mode shows the system bar row.
		showChoice(modeList, mode == 1 ? R.string.wp8_status_bar : mode == 0 ? R.string.system_status_bar : R.string.hide_status_bar);
		showChoice(dragList, mode == 3 ? R.string.drag_wp8_bar : mode == 4 ? R.string.drag_none_bar : R.string.drag_system_bar);
		int delay = settings.getStatusBarDelay();
		// Only 3 and 10 have their own rows, and any other delay shows five seconds; likewise a
		// show time other than 5, 20 or -1 shows ten seconds.
		showChoice(delayList, delay == 3 ? R.string.three_second : delay == 10 ? R.string.ten_second : R.string.five_second);
		int showTime = settings.getStatusBarHoldTime();
		showChoice(showTimeList, showTime == 5 ? R.string.five_second : showTime == 20 ? R.string.twenty_second
				: showTime == -1 ? R.string.always_show : R.string.ten_second);
		// Example: mode 3 shows the drag and delay groups and hides the show time; mode 1 shows
		// only the show time.
		dragGroup.setVisibility(mode >= 2 ? View.VISIBLE : View.GONE);
		delayGroup.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
		showTimeGroup.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
	}

	/** Folds the list onto the row with this id, ready to open on the next tap. */
	private static void showChoice(DropDowmLayout list, int id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).getId() == id) {
				// The first row with a matching id is used; if none matches, the list is left as
				// it was.
				list.toggleItem(i, false);
				return;
			}
		}
	}

	/** Tells the running bar to read its settings again; restart also restarts BarService. */
	void applySettings(boolean restart) {
		if (restart) {
			// Stopped even when it is about to be started again, so it restarts with the new
			// settings; modes 0, 2 and 4 leave it stopped.
			stopService(new Intent(this, BarService.class));
			int mode = settings.getStatusBarTheme();
			if (mode == 1 || mode == 3) {
				startService(new Intent(this, BarService.class));
			}
		}
		Intent changed = new Intent("com.talnotor.launcher.settings.changed");
		// Limited to this package, so only its own receivers get the broadcast.
		changed.setPackage(getPackageName());
		sendBroadcast(changed);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99) {
			// back from the accessibility settings
			SeekButton button = (SeekButton) rootView.findViewById(300);
			// The real service state is read rather than the switch's, since the user may leave
			// the system screen without turning the service on.
			boolean on = isNotificationServiceOn();
			button.setState(on);
			((TextView) ((View) button.getParent()).findViewById(R.id.set_item_about)).setText(on ? R.string.open : R.string.close);
		}
	}
}
