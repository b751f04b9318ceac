/*
 * Builds the desk settings page. It inflates the layout, binds each setting row, labels the row
 * from preferences and attaches a click listener that opens a sub-screen. Results come back
 * through onActivityResult, keyed by the request code each listener used, and are written to
 * LauncherPrefs, with the row subtitle updated where one applies. For screens opened without a
 * result, onResume compares the preferences with cached last-seen values and refreshes the
 * subtitles. When the theme mode, cell count or language has changed, it finishes, restarts or
 * refreshes the activity. The host shows the scroll view that wraps the layout.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.SettingAct;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher.util.LocaleHelper;
import com.lx.launcher.view.OverScrollView;
import com.lx.launcher.view.SettingLinear;
import com.lx.launcher8pro2.R;

public class SettingPanel  implements ThemeDetailPage  {
	private View rootView = null;

	private SettingLinear tileBgColorItem = null;

	private SettingLinear tileAlphaItem = null;

	private SettingLinear tilePaddingItem = null;

	private SettingLinear tileTextItem = null;

	private SettingLinear longClickItem = null;

	private SettingLinear deskBgColorItem = null;

	private SettingLinear wallpaperItem = null;

	private SettingLinear onlineThemeItem = null;

	private SettingLinear myThemeItem = null;

	private SettingLinear statusBarItem = null;

	private SettingLinear animationItem = null;

	private SettingLinear specialTileItem = null;

	private SettingLinear settingsThemeItem = null;

	private SettingLinear settingsScreenItem = null;

	private SettingLinear tileCountItem = null;

	private SettingLinear clearSettingsItem = null;

	private SettingLinear languageItem = null;

	LauncherPrefs prefs = null;

	SettingAct activity = null;
	Context context = null;

	private OverScrollView scrollView = null;

	/**
	 * Index into the language_list array. It is set from preferences in setupItems and compared in
	 * onResume to detect a language change.
	 */
	private int languageIndex = -1;

	/**
	 * Tile color currently shown. It starts as white to match the initial subtitle, and onResume
	 * redraws the row only when the stored theme color differs from it.
	 */
	private int bottomColor = Color.WHITE;
	/**
	 * Last theme mode seen by onResume. The value -1 means none has been seen yet, so the first
	 * resume never restarts the activity.
	 */
	private int lastScreenStyle = -1;
	/**
	 * Last-seen values for onResume. The starting value -1 makes the first resume replace the
	 * placeholder subtitles set in setupItems.
	 */
	private int lastPadding = -1;
	private int lastBgAlpha = -1;
	private int lastFgAlpha = -1;
	private int lastTxAlpha = -1;
	/**
	 * Created in setupItems and passed to the cache cleaner when the reset dialog is confirmed.
	 */
	FileCache themeStore;
	/**
	 * Seeded from preferences in setupItems, so the first onResume does not finish the activity;
	 * later differences do.
	 */
	private int lastCellCount = -1;

	public SettingPanel(SettingAct act) {
        activity = act;
		context = activity;
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_desk_setting_wp8, null);
		bindViews();
		prefs = new LauncherPrefs(context);
		// The order matters: bindViews must run before setupItems labels the rows, and prefs must
		// exist before setupItems reads from it.
		setupItems();

		LinearLayout.LayoutParams ll = LayoutUtils.createLinearLayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

		// The inflated layout is wrapped in an over-scroll view with no fading edge and no scroll
		// bar, and getView2 returns this wrapper.
		scrollView = new OverScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.addView(rootView, ll);
	}

	private void bindViews() {
		tileBgColorItem = (SettingLinear) rootView
				.findViewById(R.id.tile_bg_color);

		tileAlphaItem = (SettingLinear) rootView
				.findViewById(R.id.tile_bg_alpha);

		tilePaddingItem = (SettingLinear) rootView
				.findViewById(R.id.tile_padding);

		tileTextItem = (SettingLinear) rootView
				.findViewById(R.id.tile_text_show);

		longClickItem = (SettingLinear) rootView
				.findViewById(R.id.edit_on_long_click);

		deskBgColorItem = (SettingLinear) rootView
				.findViewById(R.id.desk_bg_color);

		wallpaperItem = (SettingLinear) rootView.findViewById(R.id.desk_wallpaper);

		onlineThemeItem = (SettingLinear) rootView
				.findViewById(R.id.online_theme);

		myThemeItem = (SettingLinear) rootView
				.findViewById(R.id.my_theme);

		statusBarItem = (SettingLinear) rootView
				.findViewById(R.id.status_bar_setting);


		animationItem = (SettingLinear) rootView.findViewById(R.id.animation_switch);

		specialTileItem = (SettingLinear) rootView.findViewById(R.id.special_tile);

		settingsThemeItem = (SettingLinear) rootView
				.findViewById(R.id.set_settings_theme);

		settingsScreenItem = (SettingLinear) rootView
				.findViewById(R.id.set_settings_screen);

		tileCountItem = (SettingLinear) rootView.findViewById(R.id.tile_count);

		clearSettingsItem = (SettingLinear) rootView
				.findViewById(R.id.set_settings_clear);

		languageItem = (SettingLinear) rootView.findViewById(R.id.set_settings_language);
	}

	/**
	 * Sets the title, the initial subtitle and the click listener for each row. Some subtitles are
	 * placeholders (white color, 100% alphas, 10px, a cell count of 4) that the first onResume
	 * replaces from preferences.
	 */
	private void setupItems() {
		themeStore = new FileCache();
		tileBgColorItem.setTitle(activity.getString(R.string.tile_theme_color), 0, 0);
		tileBgColorItem.setBottomColorView(Color.WHITE);
		tileBgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(Color.WHITE), 0, 0);
		tileBgColorItem.setOnClickListener(new TileColorClickListener(this));

		tileAlphaItem.setTitle(activity.getString(R.string.tile_alpha), 0, 0);
		tileAlphaItem.setSubtitle(activity.getString(R.string.bg)+"100% "+activity.getString(R.string.fg)+"100% "+activity.getString(R.string.tx)+"100%", 0, 0);

		tileAlphaItem.setOnClickListener(new TileAlphaClickListener(this));

		tilePaddingItem.setTitle(activity.getString(R.string.tile_padding), 0, 0);

		tilePaddingItem.setSubtitle("10px", 0, 0);

		tilePaddingItem.setOnClickListener(new TilePaddingClickListener(this));

		tileTextItem.setTitle(activity.getString(R.string.show_1_1_tile_text), 0, 0);
		// A cell text value of 0 means the 1x1 tile text is shown, which matches how request 51
		// stores it.
		if(prefs.getCellText() == 0) {
			tileTextItem.setSubtitle(activity.getString(R.string.open_over),0, 0);

		}else {
			tileTextItem.setSubtitle(activity.getString(R.string.close_over),0, 0);
		}
		tileTextItem.setOnClickListener(new TileTextClickListener(this));

		longClickItem.setTitle(activity.getString(R.string.lock_launcher_open), 0, 0);

		if(prefs.isLockLauncher()) {
			longClickItem.setSubtitle(activity.getString(R.string.open_over),0, 0);
		}else {
			longClickItem.setSubtitle(activity.getString(R.string.close_over),0, 0);
		}
		longClickItem.setOnClickListener(new LockLauncherClickListener(this));

		deskBgColorItem.setTitle(activity.getString(R.string.wallpaper_theme), 0, 0);
		deskBgColorItem.setSubtitle(activity.getString(R.string.white_background), 0, 0);
		deskBgColorItem.setOnClickListener(new DeskItemsClickListener(this));

		wallpaperItem.setTitle(activity.getString(R.string.system_background), 0, 0);
		wallpaperItem.setSubtitle(activity.getString(R.string.set_wallpaper),0, 0);
		wallpaperItem.setOnClickListener(new WallpaperClickListener(this));

		myThemeItem.setTitle(activity.getString(R.string.save_and_load_theme), 0,0);

		myThemeItem.setSubtitle(activity.getString(R.string.save_and_load_theme_about), 0,0);
		myThemeItem.setOnClickListener(new ThemeMainClickListener(this));

		statusBarItem.setTitle(activity.getString(R.string.is_show_statusbar), 0, 0);

		statusBarItem.setSubtitle(activity.getString(R.string.status_bar_style), 0, 0);

		statusBarItem.setOnClickListener(new StatusBarClickListener(this));

		animationItem.setTitle(activity.getString(R.string.set_launcher_animation), 0, 0);

		animationItem.setSubtitle(activity.getString(R.string.launcher_animation), 0, 0);

		animationItem.setOnClickListener(new DeskItems500ClickListener(this));

		specialTileItem.setTitle(activity.getString(R.string.add_others), 0, 0);
		specialTileItem.setSubtitle(activity.getString(R.string.dyn_tile_settings), 0, 0);
		specialTileItem.setOnClickListener(new AddSpecialClickListener(this));

		settingsThemeItem.setTitle(activity.getString(R.string.setting_theme), 0, 0);

		settingsThemeItem.setSubtitle("WP8", 0, 0);
		// This row's listener waits for request 53, and the result is stored as the setting style.
		settingsThemeItem.setOnClickListener(new CellCountClickListener(this));

		String[] items = activity.getResources().getStringArray(R.array.screen_style);
		settingsScreenItem.setTitle(activity.getString(R.string.screen_settings), 0, 0);

		// Clamped at 0 as in onActivityResult, so a stored -1 displays the first screen_style entry.
		settingsScreenItem.setSubtitle(items[Math.max(0, prefs.getScreenOrientation())], 0, 0);
		settingsScreenItem.setOnClickListener(new ScreenStyleClickListener(this));

		onlineThemeItem.setTitle(activity.getString(R.string.online_theme), 0, 0);

		onlineThemeItem.setSubtitle(activity.getString(R.string.online_theme_about), 0, 0);
		onlineThemeItem.setOnClickListener(new ThemeMainClickListener2(this));

		tileCountItem.setTitle(activity.getString(R.string.cell_count), 0, 0);
		tileCountItem.setSubtitle("4", 0, 0);
		tileCountItem.setOnClickListener(new DeskItems1700ClickListener(this));
		lastCellCount = prefs.getCellCount();

		clearSettingsItem.setTitle(activity.getString(R.string.init), 0, 0);
		clearSettingsItem.setSubtitle(activity.getString(R.string.init_setting), 0, 0);
		clearSettingsItem.setOnClickListener(new InitResetClickListener(this));

		languageItem.setTitle(activity.getString(R.string.language_list), 0, 0);

		languageIndex = prefs.getLanguage();
		String[] languages = activity.getResources()
				.getStringArray(R.array.language_list);
		// The stored language is used directly as an array index, so it must lie within the bounds
		// of language_list.
		languageItem.setSubtitle(languages[languageIndex], 0, 0);
		languageItem.setOnClickListener(new LanguageClickListener(this));
	}

    /**
     * Returns true when the request code was handled. A cancelled result returns false before any
     * data is read.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return false;
        }

        switch (requestCode) {
            case 49: {
                // Stores the color and caches it in bottomColor so the next onResume does not
                // redraw the row. The subtitle uses the name returned by the picker, not
                // ColorNameResolver.
                int color = data.getIntExtra("extral_value", Color.WHITE);
                bottomColor = color;
                tileBgColorItem.setBottomColorView(color);
                prefs.setThemeColor(color);

                String name = data.getStringExtra("extral_name");
                tileBgColorItem.setSubtitle(name, 0, 0);

                return true;
		    }

            case 50: {
                // The picker returns transparency percentages, and each is stored as 100 minus the
                // value, so a returned 25 is stored as 75. The alpha subtitle is left to onResume,
                // which refreshes it when any stored value differs from its cache.
                int bgValue = data.getIntExtra("extral_value", 0);
                int fgValue = data.getIntExtra("extral_value1", 0);
                int textValue = data.getIntExtra("extral_value2", 0);
                      prefs.setCellAlpha(100 - bgValue);
                       prefs.setCellFgAlpha(100 - fgValue);
                       prefs.setCellTextAlpha(100 - textValue);
                return true;
            }

            case 51: {
                boolean isBig = data.getBooleanExtra("extral_boolean", true);

                // True maps to cell text 0 (shown) and false maps to 1. A missing extra defaults
                // to true.
                if (isBig) {
                    tileTextItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
                    prefs.setCellText(0);
                }else {
                    tileTextItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
                    prefs.setCellText(1);
                }

                return true;
            }

            case  52: {
                boolean isHide = data.getBooleanExtra("extral_boolean", true);

                if (isHide) {
                    longClickItem.setSubtitle(activity.getString(R.string.open_over),0, 0);
                }else {
                    longClickItem.setSubtitle(activity.getString(R.string.close_over),0, 0);
                }
                // The lock flag is stored as returned, and a missing extra counts as true.
                prefs.setLockLauncher(isHide);
                return true;
            }

            case 53: {
                int selIndex = data.getIntExtra("extral_value", 0);
                   // The chosen index is stored without changing any subtitle.
                   prefs.setSettingStyle(selIndex);

                return true;
            }

            case  54: {
                // Any non-cancelled result for request 54 sets theme mode 2 without reading data.
                // onResume then restarts the activity if this differs from the last mode it saw.
                prefs.setThemeMode(2);

                return true;
            }

            case 55: {
                int v = data.getIntExtra("extral_value", 0);
                prefs.setScreenOrientation(v);
                // The raw value is stored unclamped; only the array lookup is clamped.
                int index = Math.max(0, v);
                String[] items = activity.getResources().getStringArray(R.array.screen_style);
                settingsScreenItem.setSubtitle(items[index] , 0, 0);

                return true;
            }

        }


        // Reached only when the first switch did not return. Request 8 comes from
        // AddSpecialClickListener, and its returned "special" and "extral_info" values are passed
        // to the application.
        switch (requestCode) {
            case 8:
                ((AnallApp) activity.getApplication()).setPendingFlags(data.getIntExtra("special", 0), data.getIntExtra("extral_info", 0));

                return true;
        }

        // Unknown request codes are reported as not handled.
        return false;
	}

	@Override
	public View getView2() {
		return scrollView;
	}

	@Override
	public LinearLayout[] getPanels() {
		return null;
	}

	@Override
	public void loadContent() {
	}

	@Override
	public boolean isChanged() {
		// Always reports that there are no unsaved changes.
		return false;
	}

	/**
	 * Runs each time the page comes back to the front. It re-reads preferences that screens opened
	 * without a result may have changed and compares them with the cached last-seen values.
	 */
	@Override
	public void onResume() {
		int color = prefs.getThemeColor();

		if (bottomColor != color) {
			tileBgColorItem.setBottomColorView(color);
			tileBgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(color), 0, 0);

			bottomColor = color;
		}

		int index = prefs.getThemeMode();
		// If the theme mode changed since the last resume, the activity is finished and the same
		// activity class is relaunched; otherwise the row shows the mode's name. Modes other than
		// 0 to 2 leave the subtitle unchanged.
		if (lastScreenStyle != -1 && lastScreenStyle != index) {
			activity.finish();
			activity.startActivity(new Intent(context, activity.getClass()));
		} else {
			switch (index) {
				case 0: {
					deskBgColorItem.setSubtitle(activity.getString(R.string.white_background), 0, 0);
					break;
				}

				case 1: {
					deskBgColorItem.setSubtitle(activity.getString(R.string.black_background), 0, 0);
					break;
				}

				case 2: {
					deskBgColorItem.setSubtitle(activity.getString(R.string.system_background), 0, 0);
					break;
				}
			}
		}
		// Recorded in both branches, so each change causes only one restart.
		lastScreenStyle = index;

		index = prefs.getCellGap();
		if (lastPadding != index) {
			tilePaddingItem.setSubtitle(index + "px", 0, 0);
			lastPadding = index;
		}


		// bgTm holds the foreground alpha and fgTm holds the background alpha. The subtitle pairs
		// them back, so bg shows 100 minus getCellAlpha; for example, a stored 80 shows bg 20%.
		int bgTm = prefs.getCellFgAlpha();
		int fgTm = prefs.getCellAlpha();
		int textTm = prefs.getCellTextAlpha();

		if (lastBgAlpha != bgTm || lastFgAlpha != fgTm || lastTxAlpha != textTm) {
			tileAlphaItem.setSubtitle(activity.getString(R.string.bg) + (100 - fgTm) + "% "
					+activity.getString(R.string.fg) + (100 - bgTm) + "% "
					+activity.getString(R.string.tx) + (100 - textTm) + "%" , 0, 0);

			lastBgAlpha = bgTm;
			lastFgAlpha = fgTm;
			lastTxAlpha = textTm;
		}

		// The subtitle is rewritten on every resume. A changed count sets the launcher's cellView
		// flag and closes the settings activity.
		index = prefs.getCellCount();
		tileCountItem.setSubtitle(index + "", 0, 0);
		if(lastCellCount != index){
			AnallApp.getInstance().launcher.cellView = true;
			lastCellCount = index;
			activity.finish();
		}

		index = prefs.getLanguage();
		// A new language is applied to the activity's locale and refreshLauncher is called.
		// languageIndex is updated first so the next resume does not apply it again.
		if (languageIndex != index) {
			languageIndex = index;
			LocaleHelper.setLocale(activity, languageIndex);
			activity.refreshLauncher();
		}
	}
}
