/*
 * Builds the lock screen settings page: one inflated layout of SettingLinear rows, wrapped in an
 * OverScrollView that getView2 returns. The constructor binds the rows, creates the
 * LockScreenConfig and LauncherPrefs stores, then gives each row its title, initial subtitle and a
 * click listener from this package. The toggle and picker listeners launch activities under
 * request codes 17 and 20 to 24, and onActivityResult writes their replies back to the stores and
 * subtitles. Rows opened with plain startActivity are refreshed in onResume instead. The listeners
 * reach into the package-private activity, context, lockConfig and launcherConfig fields.
 */
package com.lx.launcher.setting.view;

import com.lx.launcher.crop.CropImage;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.SettingAct;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.OverScrollView;
import com.lx.launcher.view.SettingLinear;
import com.lx.launcher8pro2.R;

import java.io.File;

public class LockScreenSettingView implements ThemeDetailPage {
	private View contentView = null;
	private SettingLinear lockStyleItem = null;
	private SettingLinear statusBarItem = null;
	private SettingLinear wallpaperItem = null;
	private SettingLinear textColorItem = null;

	private SettingLinear styleItem = null;
	private SettingLinear soundItem = null;
	private SettingLinear pwdItem = null;
	private SettingLinear gapTimeItem = null;
	private SettingLinear smartUnlockItem = null;
	LockScreenConfig lockConfig = null;
	LauncherPrefs launcherConfig = null;
	SettingAct activity = null;
	Context context = null;
	private OverScrollView scrollView = null;

	/**
	 * Last values drawn by onResume, so rows are redrawn only when a stored value changes. The
	 * initial -1 forces the first pass. As a color, -1 is Color.WHITE (0xFFFFFFFF), which
	 * bindListeners already drew, so a stored white skipping the first redraw still leaves the
	 * right display.
	 */
	private int lastTextColor = -1, lastStatusBar = -1, lastTheme = -1;

	public LockScreenSettingView(SettingAct context) {
		this.activity = context;
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_lock_screen_setting_wp8, null);
		// bindViews must run before bindListeners, which dereferences every row. Both stores must
		// exist before bindListeners too, because it reads them.
		bindViews();
		lockConfig = new LockScreenConfig(context);
		launcherConfig = new LauncherPrefs(context);
		bindListeners();
		LinearLayout.LayoutParams lp = LayoutUtils.createLinearLayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);

		// This scroll view is the page's root; contentView fills it with weight 1, and the fading
		// edge and scroll bar are turned off.
		scrollView = new OverScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.addView(contentView, lp);
	}

	private void bindViews() {
		lockStyleItem = (SettingLinear) contentView
				.findViewById(R.id.lock_style_linear);
		statusBarItem = (SettingLinear) contentView
				.findViewById(R.id.status_bar_linear);
		wallpaperItem = (SettingLinear) contentView
				.findViewById(R.id.lock_screen_pic);
		textColorItem = (SettingLinear) contentView
				.findViewById(R.id.lock_screen_text_color);

		styleItem = (SettingLinear) contentView
				.findViewById(R.id.lock_screen_style);
		soundItem = (SettingLinear) contentView.findViewById(R.id.lock_sound);
		pwdItem = (SettingLinear) contentView.findViewById(R.id.lock_pwd);
		gapTimeItem = (SettingLinear) contentView
				.findViewById(R.id.lock_gap_time);
		smartUnlockItem = (SettingLinear) contentView
				.findViewById(R.id.smart_unlock);
	}

	private void bindListeners() {
		lockStyleItem.setTitle(
				activity.getString(R.string.wp8_lock_style), 0,
				0);
		// Lock style counts as on only when the stored theme is exactly 1; any other value shows
		// the off subtitle.
		if (launcherConfig.getLockTheme() == 1) {
			lockStyleItem.setSubtitle(activity.getString(R.string.open_over),
					0, 0);
		} else {
			lockStyleItem.setSubtitle(activity.getString(R.string.close_over),
					0, 0);
		}
		lockStyleItem.setOnClickListener(new LockStyleClickListener(this));

		statusBarItem.setTitle(
				activity.getString(R.string.is_show_lock_statusbar), 0, 0);
		if (lockConfig.getStatusBarState() == 1) {
			statusBarItem.setSubtitle(activity.getString(R.string.open_over), 0,
					0);
		} else {
			statusBarItem.setSubtitle(activity.getString(R.string.close_over), 0,
					0);
		}
		statusBarItem.setOnClickListener(new StatusBarClickListener2(this));

		soundItem.setTitle(activity.getString(R.string.is_show_lock_sound),
				0, 0);
		// Initial subtitle only; onResume overwrites it with the names of the stored lock and
		// unlock sounds.
		soundItem.setSubtitle(activity.getString(R.string.lock_sound_none) + " "
				+ activity.getString(R.string.lock_sound_none), 0, 0);
		soundItem.setOnClickListener(new LockSoundClickListener(this));

		wallpaperItem.setTitle(activity.getString(R.string.lock_background), 0,
				0);
		wallpaperItem.setSubtitle(
				activity.getString(R.string.select_lock_screen_wallpaper), 0,
				0);
		wallpaperItem.setOnClickListener(new WallpaperClickListener2(this));

		textColorItem.setTitle(activity.getString(R.string.color_of_lock_text), 0, 0);
		// Starts as white; onResume replaces it with the stored color once that differs from
		// lastTextColor.
		textColorItem.setBottomColorView(Color.WHITE);
		textColorItem.setSubtitle(activity.getString(R.string.white), 0, 0);
		textColorItem.setOnClickListener(new TextColorClickListener(this));

		// lock screen style item
		styleItem.setTitle(activity.getString(R.string.style_of_lock), 0, 0);
		// Default style name; onResume swaps in the name for stored styles 1 to 6.
		styleItem.setSubtitle(activity.getString(R.string.lock_theme_01), 0, 0);
		styleItem.setOnClickListener(new LockScreenStyleClickListener(this));

		pwdItem.setTitle(activity.getString(R.string.lock_set_pwd), 0, 0);
		// No subtitle is set here; onResume sets it from whether a password is stored.
		pwdItem.setOnClickListener(new LockPwdClickListener(this));

		gapTimeItem.setTitle(activity.getString(R.string.lock_gap_time), 0, 0);
		if (lockConfig.isGapTimeEnabled()) {
			gapTimeItem.setSubtitle(activity.getString(R.string.lock_gap_info), 0, 0);
		} else {
			gapTimeItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
		}
		gapTimeItem.setOnClickListener(new GapTimeClickListener(this));

		smartUnlockItem.setTitle(activity.getString(R.string.smart_unlock_text), 0, 0);
		if (lockConfig.isSmartUnlockEnabled()) {
			smartUnlockItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
		} else {
			smartUnlockItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
		}
		smartUnlockItem.setOnClickListener(new SmartUnlockClickListener(this));
	}

	/**
	 * Color and style rows are redrawn only on change. Sound and password rows are rebuilt on
	 * every resume, because their activities (LockSoundPickerAct, LockPwdAct) return nothing this
	 * page acts on.
	 */
	@Override
	public void onResume() {
		int color = lockConfig.getTextColor();
		if (lastTextColor != color) {
			textColorItem.setBottomColorView(color);
			// The subtitle comes from ColorNameResolver, since only the int color is stored.
			textColorItem.setSubtitle(
					ColorNameResolver.getInstance().getColorName(color), 0, 0);
			lastTextColor = color;
		}
		int barState = lockConfig.getStatusBarState();
		if (lastStatusBar != barState) {
			lastStatusBar = barState;
		}
		int theme = lockConfig.getStyle();
		if (lastTheme != theme) {
			// A style outside 1 to 6 keeps the current subtitle, yet lastTheme still records it,
			// so it is not checked again until the stored value changes.
			switch (theme) {
			case 1:
				styleItem.setSubtitle(activity.getString(R.string.lock_theme_01), 0, 0);
				break;
			case 2:
				styleItem.setSubtitle(activity.getString(R.string.lock_theme_02), 0, 0);
				break;
			case 3:
				styleItem.setSubtitle(activity.getString(R.string.lock_theme_03), 0, 0);
				break;
			case 4:
				styleItem.setSubtitle(activity.getString(R.string.lock_theme_04), 0, 0);
				break;
			case 5:
				styleItem.setSubtitle(activity.getString(R.string.lock_theme_05), 0, 0);
				break;
			case 6:
				styleItem.setSubtitle(activity.getString(R.string.lock_theme_06), 0, 0);
				break;

			default:
				break;
			}
			lastTheme = theme;
		}

		soundItem.setSubtitle(soundName(lockConfig.getLockSound()) + " "
				+ soundName(lockConfig.getUnlockSound()), 0, 0);
		// A null or empty password shows off; anything else shows on.
		if (TextUtils.isEmpty(lockConfig.getPassword())) {
			pwdItem.setSubtitle(activity.getString(R.string.close_over),
					0, 0);
		} else {
			pwdItem.setSubtitle(activity.getString(R.string.open_over),
					0, 0);
		}
	}

	// Maps a stored sound key ("none", "sound_<index>" or a custom one) to its display name
	private String soundName(String key) {
		String result = "";
		// A null key, an empty key and "none" all map to the none label.
		if (TextUtils.isEmpty(key) || "none".equals(key)) {
			result = activity.getString(R.string.lock_sound_none);
		} else if (key.startsWith("sound_")) {
			// The index is the text after the last underscore, e.g. "sound_3" gives 3 and
			// LauncherUtil.soundNameIds[3]; the suffix must parse as an int within that array's
			// bounds.
			int soundIndex = Integer.parseInt(key.substring(key.lastIndexOf("_")+1));
			result = activity.getString(LauncherUtil.soundNameIds[soundIndex]); 
		}else {
			// Any other non-empty key is shown as a user-defined sound.
			result = activity.getString(R.string.lock_sound_user_defined);
		}
		return result;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = true;

		// A cancelled result or null data returns false before the request code is looked at;
		// unknown codes also return false, and every listed case returns true.
		if (resultCode == Activity.RESULT_CANCELED || data == null) {
			return false;
		}

		switch (requestCode) {
		// Request 18 carries a picked image URI. It goes to CropImage with the screen's pixel size
		// as the aspect ratio (e.g. 1080 by 1920), face detection off, and an output URI parsed
		// from the absolute path of files/lockbg, and the crop is awaited as request 19.
		case 18:
			Uri uri1 = data.getData();
			Intent intent = new Intent(context, CropImage.class);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			intent.putExtra("aspectX", dm.widthPixels);
			intent.putExtra("aspectY", dm.heightPixels);
			intent.putExtra("noFaceDetection", true);
			intent.setData(uri1);
			File wallpaper = new File(context.getFilesDir(), "lockbg");
			intent.putExtra("output",
					Uri.parse(wallpaper.getAbsolutePath()));

			this.activity.startActivityForResult(intent,
					19);
			break;
		case 19:
			// Request 19 expects the crop at files/lockbg; its path is stored only if that file
			// exists, otherwise the stored lock wallpaper stays as it was.
			File lockScreen = new File(context.getFilesDir(), "lockbg");
			if (lockScreen.exists()) {
				lockConfig.setLockPaperPath(lockScreen.getAbsolutePath());
			}
			break;
		case 17:
			// Request 17: the color defaults to -1 (white) when the extra is missing. Setting
			// lastTextColor too keeps the next onResume from redrawing the same color.
			int color = data.getIntExtra("extral_value", -1);
			textColorItem.setBottomColorView(color);
			lastTextColor = color;
			lockConfig.setTextColor(color);
			String colorname = data.getStringExtra("extral_name");
			textColorItem.setSubtitle(colorname, 0, 0);
			break;
		case 20:
			// Request 20: a missing flag defaults to true. True stores lock theme 1 and false
			// stores 0, matching the "== 1" test in bindListeners and LockStyleClickListener.
			boolean accelerator = data.getBooleanExtra("extral_boolean", true);
			if (accelerator) {
				lockStyleItem.setSubtitle(activity.getString(R.string.open_over),
						0, 0);
				launcherConfig.setLockTheme(1);
			} else {
				lockStyleItem.setSubtitle(activity.getString(R.string.close_over),
						0, 0);
				launcherConfig.setLockTheme(0);
			}
			break;
		case 21:
			// Request 21 mirrors request 20 for the status bar state in LockScreenConfig, storing
			// 1 or 0.
			boolean t = data.getBooleanExtra("extral_boolean", true);
			if (t) {
				statusBarItem.setSubtitle(activity.getString(R.string.open_over), 0,
						0);
				lockConfig.setStatusBarState(1);
			} else {
				statusBarItem.setSubtitle(activity.getString(R.string.close_over), 0,
						0);
				lockConfig.setStatusBarState(0);
			}
			break;
		case 22:
			// Request 22 (sound picker) counts as handled but needs nothing here, since onResume
			// rebuilds the sound subtitle.
			break;
		case 23:
			// Request 23: the flag, defaulting to true, is stored first, then the subtitle shows
			// the gap info text or off.
			boolean changeT = data.getBooleanExtra("extral_boolean", true);
			lockConfig.setGapTimeEnabled(changeT);
			if (changeT) {
				gapTimeItem.setSubtitle(activity.getString(R.string.lock_gap_info), 0,
						0);
			} else {
				gapTimeItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
			}
			break;
		case 24:
			// Request 24 defaults to false, unlike the other toggles, and only sets the row's
			// subtitle.
			boolean v = data.getBooleanExtra("extral_boolean", false);

			if (v) {
				smartUnlockItem.setSubtitle(activity.getString(R.string.open_over), 0,
						0);
			} else {
				smartUnlockItem.setSubtitle(activity.getString(R.string.close_over), 0,
						0);
			}
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public View getView2() {
		return scrollView;
	}

	/**
	 * This page never reports unsaved changes.
	 */
	@Override
	public boolean isChanged() {
		return false;
	}

	@Override
	public LinearLayout[] getPanels() {
		return null;
	}

	/**
	 * Nothing to load here: the rows are filled in the constructor and in onResume.
	 */
	@Override
	public void loadContent() {
	}
}
