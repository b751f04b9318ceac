/*
 * Lists every launchable app with its notification flags and lets the user edit them. initPages
 * builds the password row and the list, then posts ReloadAppsTask with the loader. reloadApps runs
 * AppListLoader on a new thread; the loader builds and sorts AppInfo items and posts
 * ApplyAppListTask back to the main handler. onResume posts RefreshAppListTask, and refreshAppList
 * re-reads every flag, re-sorts and redraws. Rows read their flags straight from StatusBarManager,
 * so appList holds only the package name, the label and the checked mark used in sorting.
 */
package com.talnotor.statusbar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.ViewPageAct;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The apps whose notifications the launcher follows. Each row has a switch (tile and status bar
 * on, or all off) and, when tapped open, a check box for each flag: tile 1, pop-up 2, status bar 4,
 * lock screen 8 (StatusBarManager). Apps with a flag set are listed first. Above the list, the
 * hidden-apps password switch.
 */
public class StatusBarListen extends ViewPageAct {

	/**
	 * One app's row data; checked is true when any flag is set and is re-read before each sort in
	 * refreshAppList.
	 */
	static class AppInfo {
		String packageName;
		String label;
		boolean checked;
	}

	/** The list's adapter: one row per app. */
	static class AppGroup extends BaseAdapter {

		/**
		 * The views of one recycled row plus the app it shows. The same object is set as the tag
		 * of the switch and the check boxes, so their shared listeners can find the row.
		 */
		static class AppItemTag {
			AppInfo app;
			View detailView;
			SeekButton switchButton;
			CheckBox tileCheckBox;
			CheckBox toastCheckBox;
			CheckBox stateCheckBox;
			CheckBox lockCheckBox;
			ImageView iconView;
			TextView labelView;
		}

		final StatusBarListen statusBarListen;

		AppGroup(StatusBarListen statusBarListen) {
			this.statusBarListen = statusBarListen;
		}

		@Override
		public int getCount() {
			// Reads appList on every call, so the list should only change on the main thread,
			// followed by notifyDataSetChanged.
			return statusBarListen.appList.size();
		}

		@Override
		public Object getItem(int position) {
			return statusBarListen.appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppItemTag tag;
			// New rows get their views and listeners once; recycled rows reuse the tag, and only
			// the data bound below changes.
			if (convertView == null) {
				convertView = LayoutInflater.from(statusBarListen).inflate(R.layout.layout_statusbar_app_item, parent, false);
				tag = new AppItemTag();
				tag.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
				tag.labelView = (TextView) convertView.findViewById(R.id.app_label);
				tag.detailView = convertView.findViewById(R.id.app_detail);
				tag.switchButton = (SeekButton) convertView.findViewById(R.id.app_switch);
				tag.tileCheckBox = (CheckBox) convertView.findViewById(R.id.check_tile);
				tag.toastCheckBox = (CheckBox) convertView.findViewById(R.id.check_toast);
				tag.stateCheckBox = (CheckBox) convertView.findViewById(R.id.check_state);
				tag.lockCheckBox = (CheckBox) convertView.findViewById(R.id.check_lock);
				// One listener object serves all four check boxes of a row.
				View.OnClickListener checkListener = new AppCheckBoxClickListener(this);
				tag.tileCheckBox.setOnClickListener(checkListener);
				tag.toastCheckBox.setOnClickListener(checkListener);
				tag.stateCheckBox.setOnClickListener(checkListener);
				tag.lockCheckBox.setOnClickListener(checkListener);
				tag.switchButton.setOnTouchOverListener(new AppSeekButtonListener(this));
				tag.switchButton.setFitColor(statusBarListen.settings.getThemeColor());
				tag.switchButton.setThemeColor(statusBarListen.themeMode != 0 ? 20 : 10);
				tag.labelView.setTextColor(statusBarListen.textColor);
				convertView.setTag(tag);
			} else {
				tag = (AppItemTag) convertView.getTag();
			}
			AppInfo app = statusBarListen.appList.get(position);
			tag.app = app;
			tag.labelView.setText(app.label);
			try {
				// An app removed since loading has no icon; setting null keeps a recycled row from
				// showing the previous app's icon.
				tag.iconView.setImageDrawable(statusBarListen.getPackageManager().getApplicationIcon(app.packageName));
			} catch (PackageManager.NameNotFoundException e) {
				tag.iconView.setImageDrawable(null);
			}
			int flags = StatusBarManager.getInstance(statusBarListen).getFlags(app.packageName);
			// The switch is on when any flag is set. Example: flags 2, pop-up only, turns the
			// switch on with only the second box checked.
			tag.switchButton.setState(flags != 0);
			tag.tileCheckBox.setChecked((flags & 1) != 0);
			tag.toastCheckBox.setChecked((flags & 2) != 0);
			tag.stateCheckBox.setChecked((flags & 4) != 0);
			tag.lockCheckBox.setChecked((flags & 8) != 0);
			// The listeners find the row through the tag of the view that was touched.
			tag.switchButton.setTag(tag);
			tag.tileCheckBox.setTag(tag);
			tag.toastCheckBox.setTag(tag);
			tag.stateCheckBox.setTag(tag);
			tag.lockCheckBox.setTag(tag);
			// Only the row whose detail view is the stored expandedView is open; every other row
			// is folded.
			tag.detailView.setVisibility(tag.detailView == statusBarListen.expandedView ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}

	/** Reads the launchable apps off the main thread and hands the list over. */
	static class AppListLoader implements Runnable {
		final StatusBarListen statusBarListen;

		AppListLoader(StatusBarListen statusBarListen) {
			this.statusBarListen = statusBarListen;
		}

		@Override
		public void run() {
			// Runs on the worker thread started by reloadApps; the result reaches the main thread
			// only through the handler post at the end.
			PackageManager pm = statusBarListen.getPackageManager();
			Intent main = new Intent(Intent.ACTION_MAIN);
			main.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
			ArrayList<String> seen = new ArrayList<String>();
			ArrayList<AppInfo> items = new ArrayList<AppInfo>();
			StatusBarManager manager = StatusBarManager.getInstance(statusBarListen);
			for (ResolveInfo info : infos) {
				String pkg = info.activityInfo.packageName;
				// Skips this launcher, and skips later activities of a package already seen, so
				// each package appears once; seen is a list, so each lookup is linear.
				if (pkg.equals(statusBarListen.getPackageName()) || seen.contains(pkg)) {
					continue;
				}
				seen.add(pkg);
				AppInfo app = new AppInfo();
				app.packageName = pkg;
				CharSequence label = info.loadLabel(pm);
				app.label = label == null ? pkg : label.toString();
				app.checked = manager.getFlags(pkg) != 0;
				items.add(app);
			}
			// Sorted here, off the main thread, with the same comparator that refreshAppList uses.
			Collections.sort(items, new AppItemComparator(statusBarListen));
			statusBarListen.handler.post(new ApplyAppListTask(this, items));
		}
	}

	/**
	 * Starts empty, so the list has no rows until the first load is applied.
	 */
	ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
	BaseAdapter adapter;
	/**
	 * Starts null, so all rows start folded.
	 */
	View expandedView;
	TextView pwdStatusText;
	LauncherPrefs config;
	/**
	 * Created on the main thread, so Runnables the loader posts run there.
	 */
	final Handler handler = new Handler();
	private AppListLoader loader;
	private SeekButton pwdSwitch;

	@Override
	protected void initPages() {
		titleView.setText(R.string.status_bar_apps);
		config = new LauncherPrefs(this);
		loader = new AppListLoader(this);

		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		View pwdRow = LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8, null);
		((TextView) pwdRow.findViewById(R.id.set_item_text)).setText(R.string.hidden_app_pwd);
		((TextView) pwdRow.findViewById(R.id.set_item_text)).setTextColor(textColor);
		pwdStatusText = (TextView) pwdRow.findViewById(R.id.set_item_about);
		pwdSwitch = (SeekButton) pwdRow.findViewById(R.id.set_item_btn);
		pwdSwitch.setVisibility(View.VISIBLE);
		pwdSwitch.setFitColor(settings.getThemeColor());
		pwdSwitch.setThemeColor(themeMode != 0 ? 20 : 10);
		pwdSwitch.setOnTouchOverListener(new HiddenPwdSwitchListener(this));
		page.addView(pwdRow);

		ListView listView = new ListView(this);
		adapter = new AppGroup(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
		page.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		addTab(getString(R.string.status_bar_apps), page);
		// Posted rather than run at once, so the first load starts after initPages has returned.
		handler.post(new ReloadAppsTask(loader));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen re-reads the password and all flags.
		handler.post(new RefreshAppListTask(loader));
	}

	/** Shows the password state and puts the apps with a flag first again. */
	void refreshAppList() {
		// Any non-empty password counts as on; a null or empty one shows the switch off.
		boolean pwdOn = !TextUtils.isEmpty(config.getPassword());
		pwdSwitch.setState(pwdOn);
		pwdStatusText.setText(String.format(getString(R.string.hidden_app_pwd_status), getString(pwdOn ? R.string.open : R.string.close)));
		StatusBarManager manager = StatusBarManager.getInstance(this);
		for (AppInfo app : appList) {
			app.checked = manager.getFlags(app.packageName) != 0;
		}
		// Re-sorting after the flags are re-read moves apps whose flags changed to their place in
		// the order.
		Collections.sort(appList, new AppItemComparator(this));
		adapter.notifyDataSetChanged();
	}

	/** Reads the apps again. */
	void reloadApps() {
		new Thread(loader).start();
	}
}
