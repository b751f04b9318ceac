/*
 * Builds the app-list settings page. The constructor inflates the layout, finds nine setting rows,
 * gives them titles, first subtitles and click listeners, then wraps the layout in an
 * OverScrollView that getView2 returns. onResume rereads AppPrefs and rewrites subtitles and
 * colour bars, skipping rows whose cached value has not changed. onActivityResult takes picker
 * answers by request codes 33 to 37, updates the rows and writes AppPrefs. The icon background
 * colour is state shared by all three paths: -1 in prefs means follow the theme, and a colour
 * picked while following waits in pickedIconColor.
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
import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher.view.OverScrollView;
import com.lx.launcher.view.SettingLinear;
import com.lx.launcher8pro2.R;

/**
 * 应用程序列表的设置界面（WP8风格）
 */
public class AppListSettingView implements ThemeDetailPage {
    private View rootView = null;

    // 选中样式
    private SettingLinear appListStyleItem = null;
    // 刷新应用程序列表
    private SettingLinear refreshItem = null;
    // icon背景色跟随主题色
    private SettingLinear iconBgWithThemeItem = null;
    // 选择icon背景色
    private SettingLinear iconBgColorItem = null;
    // 背景和字体透明度
    private SettingLinear iconBgAlphaItem = null;
    // 字体颜色
    private SettingLinear appTextColorItem = null;
    // 显示索引
    private SettingLinear letterRetrievalItem = null;
    // 隐藏应用程序
    private SettingLinear hiddenAppsItem = null;
    // 搜索隐藏应用程序设置
    private SettingLinear searchHiddenItem = null;

    AppPrefs prefs = null;
    Activity activity = null;
    Context context = null;

    private OverScrollView scrollView = null;

    /**
     * True when a fixed icon colour is stored and false when it follows the theme; it decides
     * whether the icon-colour title is drawn in the normal or the grey (#a0a0a0) colour.
     */
    boolean customIconColor = false;

    /**
     * Icon colour read from prefs in onResume, where -1 means follow the theme.
     */
    private int iconColorValue = -1;
    /**
     * Theme colour cached by onResume; case 36 stores it as the fixed colour when follow-theme is
     * switched off with nothing picked, so it stays 0 until onResume has run once.
     */
    private int defaultIconColor = 0;

    /**
     * Colour chosen in the picker while this page lives, or -1 if none; onResume shows it ahead of
     * the stored value, and case 36 saves it when follow-theme is turned off.
     */
    private int pickedIconColor = -1;

    /**
     * Last text colour shown; it starts at -2 because -1 is opaque white, a real colour, so the
     * first onResume always draws the row.
     */
    private int textColorValue = -2;

    /**
     * Last list style shown; -1 makes the first onResume set the subtitle.
     */
    private int lockThemeValue = -1;

    /**
     * Last alpha pair shown; -1 makes the first onResume redraw unless the store also holds -1.
     */
    private int fgAlphaValue = -1;
    private int bgAlphaValue = -1;

    /**
     * Order matters here: initViews needs rootView, and bindItems needs both the rows and prefs.
     * The layout is inflated with no parent and only later added to the scroll view at
     * match-parent size with weight 1.
     */
    public AppListSettingView(Activity act) {
        activity = act;
        context = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_app_list_setting_wp8, null);
        initViews();
        // Created after the rows are found but before bindItems, which already reads the icon
        // colour and the index flag from it.
        prefs = new AppPrefs(context);
        bindItems();
        LinearLayout.LayoutParams params = LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        // Fading edge and scroll bar are turned off; callers get this scroll view, not rootView.
        scrollView = new OverScrollView(context);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(rootView, params);
    }

    /**
     * Nothing to load: rows are bound in the constructor and refreshed in onResume.
     */
    @Override
    public void loadContent() {
    }

    /**
     * This page supplies no extra panels.
     */
    @Override
    public LinearLayout[] getPanels() {
        return null;
    }

    private void initViews() {
        appListStyleItem = (SettingLinear) rootView.findViewById(R.id.select_app_list_style);
        refreshItem = (SettingLinear) rootView.findViewById(R.id.refresh_app_list);
        iconBgWithThemeItem = (SettingLinear) rootView.findViewById(R.id.icon_bg_color_with_theme);
        iconBgColorItem = (SettingLinear) rootView.findViewById(R.id.icon_bg_color);
        iconBgAlphaItem = (SettingLinear) rootView.findViewById(R.id.icon_bg_alpha);
        appTextColorItem = (SettingLinear) rootView.findViewById(R.id.app_text_color);
        letterRetrievalItem = (SettingLinear) rootView.findViewById(R.id.letter_retrieval);
        hiddenAppsItem = (SettingLinear) rootView.findViewById(R.id.hidden_apps);
        searchHiddenItem = (SettingLinear) rootView.findViewById(R.id.search_hidden_app);
    }

    /**
     * Gives each row its title, a first subtitle and a listener built with this page. The
     * icon-colour, text-colour and alpha subtitles are placeholders (red, green, 0%) that onResume
     * replaces with stored values; the search-hidden row gets its subtitle only in onResume.
     */
    private void bindItems() {
        // =========================选中样式
        appListStyleItem.setTitle(activity.getString(R.string.app_list_style), 0, 0);
        appListStyleItem.setSubtitle(activity.getString(R.string.lock_theme_01_extra), 0, 0);
        appListStyleItem.setOnClickListener(new AppListStyleClickListener(this));
        // =========================刷新应用程序列表
        refreshItem.setTitle(activity.getString(R.string.refresh_applist), 0, 0);
        refreshItem.setSubtitle(activity.getString(R.string.refresh_app_list), 0, 0);
        refreshItem.setOnClickListener(new RefreshClickListener(this));
        // =========================icon背景色跟随主题色
        iconBgWithThemeItem.setTitle(activity.getString(R.string.icon_bg_color_same_as_theme), 0, 0);
        // -1 in prefs means the icon background follows the theme colour.
        if (prefs.getAppIconColor() == -1) {
            iconBgWithThemeItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
            customIconColor = false;
        } else {
            iconBgWithThemeItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
            customIconColor = true;
        }
        iconBgWithThemeItem.setOnClickListener(new IconColorClickListener(this));
        // =========================选择icon背景色
        iconBgColorItem.setTitle(activity.getString(R.string.app_icon_color), 0, customIconColor ? 0 : Color.parseColor("#a0a0a0"));
        iconBgColorItem.setBottomColorView(Color.RED);
        iconBgColorItem.setSubtitle(activity.getString(R.string.red), 0, 0);
        iconBgColorItem.setOnClickListener(new AppIconColorClickListener(this));
        // =========================背景和字体透明度
        iconBgAlphaItem.setTitle(activity.getString(R.string.icon_bg_alpha), 0, 0);
        iconBgAlphaItem.setSubtitle(activity.getString(R.string.bg) + "0%" + " " + activity.getString(R.string.fg) + "0%", 0, 0);
        iconBgAlphaItem.setOnClickListener(new ItemSettingClickListener2(this));
        // =========================字体颜色
        appTextColorItem.setTitle(activity.getString(R.string.color_of_applist), 0, 0);
        appTextColorItem.setBottomColorView(Color.GREEN);
        appTextColorItem.setSubtitle("绿色", 0, 0);
        appTextColorItem.setOnClickListener(new OpenColorPickerListener(this));
        // =========================索引设置
        letterRetrievalItem.setTitle(activity.getString(R.string.navigation), 0, 0);
        if (prefs.isAppHeaderShown()) {
            letterRetrievalItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
        } else {
            letterRetrievalItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
        }
        letterRetrievalItem.setOnClickListener(new OpenAppIndexListener(this));
        // =========================隐藏应用程序设置
        hiddenAppsItem.setTitle(activity.getString(R.string.invisible_applist), 0, 0);
        hiddenAppsItem.setSubtitle(activity.getString(R.string.set_hidden_apps), 0, 0);
        hiddenAppsItem.setOnClickListener(new OpenAppPickListener(this));
        // =========================搜索隐藏应用程序设置
        searchHiddenItem.setTitle(activity.getString(R.string.search_hidden_app), 0, 0);
        searchHiddenItem.setOnClickListener(new OpenDeskItemsListener(this));
    }

    @Override
    public void onResume() {
        // ========================= selected icon bg color
        iconColorValue = prefs.getAppIconColor();
        defaultIconColor = prefs.getThemeColor();
        // Precedence is a colour picked this session, then a stored fixed colour, then the theme
        // colour. Example: pickedIconColor -1 and stored -1 show getThemeColor() and the name
        // ColorNameResolver gives it.
        if (pickedIconColor != -1) {
            iconBgColorItem.setBottomColorView(pickedIconColor);
            iconBgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(pickedIconColor), 0, 0);
        } else {
            if (iconColorValue == -1) {
                iconBgColorItem.setBottomColorView(defaultIconColor);
                iconBgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(defaultIconColor), 0, 0);
            } else {
                iconBgColorItem.setBottomColorView(iconColorValue);
                iconBgColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(iconColorValue), 0, 0);
            }
        }
        // =========================应用列表主题
        int newTheme = prefs.getAppListStyle();
        // Redraws only when the style changed; a value outside 0 to 3 leaves the subtitle as it is
        // but is still cached.
        if (lockThemeValue != newTheme) {
            switch (newTheme) {
                case 0:
                    appListStyleItem.setSubtitle(activity.getString(R.string.lock_theme_01_extra), 0, 0);
                    break;
                case 1:
                    appListStyleItem.setSubtitle(activity.getString(R.string.lock_theme_02), 0, 0);
                    break;
                case 2:
                    appListStyleItem.setSubtitle(activity.getString(R.string.lock_theme_03), 0, 0);
                    break;
                case 3:
                    appListStyleItem.setSubtitle(activity.getString(R.string.lock_theme_04), 0, 0);
                    break;
            }
            lockThemeValue = newTheme;
        }
        // ==================================icon背景色跟随主题色
        if (iconColorValue == -1) {
            iconBgWithThemeItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
            customIconColor = false;
        } else {
            iconBgWithThemeItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
            customIconColor = true;
        }
        // ========================= font color
        int colorValue = prefs.getAppTextColor();
        if (textColorValue != colorValue) {
            appTextColorItem.setBottomColorView(colorValue);
            appTextColorItem.setSubtitle(ColorNameResolver.getInstance().getColorName(colorValue), 0, 0);
            textColorValue = colorValue;
        }
        // ========================= 透明度色值
        int fgAlpha = prefs.getAppFgAlpha();
        int bgAlpha = prefs.getAppBgAlpha();
        if (fgAlphaValue != fgAlpha || bgAlphaValue != bgAlpha) {
            // Prefs hold 100 minus the slider values (see case 37), so the subtitle shows 100
            // minus the stored value. Example: a background slider of 30 is stored as 70 and shown
            // again as 30%.
            iconBgAlphaItem.setSubtitle(activity.getString(R.string.bg) + (100 - bgAlpha) + "% " + activity.getString(R.string.fg) + (100 - fgAlpha) + "%", 0, 0);
            fgAlphaValue = fgAlpha;
            bgAlphaValue = bgAlpha;
        }
        // ========================= app navigation
        if (prefs.isAppHeaderShown()) {
            letterRetrievalItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
        } else {
            letterRetrievalItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
        }
        // ========================= search hidden app
        if (prefs.isSearchHiddenApp()) {
            searchHiddenItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
        } else {
            searchHiddenItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
        }
    }

    /**
     * Returns false for a cancelled result (resultCode 0), null data or an unknown request code,
     * and true once one of codes 33 to 37 is handled.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 0 || data == null) {
            return false;
        }

        int color = -1;
        String title = null;
        boolean successType;
        switch (requestCode) {
            case 33:// changed the icon bg color
                // Opaque white is -1, the follow-theme value, so it is kept as the white one blue
                // step below it. The colour is saved only when a fixed colour is already stored;
                // otherwise it waits in pickedIconColor until follow-theme is turned off.
                color = data.getIntExtra("extral_value", -1);
                if (color == Color.WHITE) color = 0xfffffffe;
                iconBgColorItem.setBottomColorView(color);
                pickedIconColor = color;// save the picked color to temp
                if (prefs.getAppIconColor() != -1) {
                    prefs.setAppIconColor(color);
                }

                title = data.getStringExtra("extral_name");
                iconBgColorItem.setSubtitle(title, 0, 0);
                successType = true;
                break;
            case 34:// changed the color of the applist text
                color = data.getIntExtra("extral_value", -1);
                appTextColorItem.setBottomColorView(color);
                // Caching the colour here stops the next onResume from redrawing the same row.
                textColorValue = color;

                prefs.setAppTextColor(color);
                title = data.getStringExtra("extral_name");
                appTextColorItem.setSubtitle(title, 0, 0);
                successType = true;
                break;
            case 35:
                // Reads the stored flag, not the intent; the intent only has to be non-null to
                // reach this case.
                boolean isShown = prefs.isAppHeaderShown();
                if (isShown) {
                    letterRetrievalItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
                } else {
                    letterRetrievalItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
                }
                prefs.setAppHeaderShown(isShown);
                successType = true;
                break;
            case 36:// changed whether the icon bg color follows the theme
                // A missing extra counts as true, meaning follow the theme.
                boolean dChange = data.getBooleanExtra("extral_boolean", true);
                if (dChange) {
                    iconBgWithThemeItem.setSubtitle(activity.getString(R.string.open_over), 0, 0);
                    prefs.setAppIconColor(-1);
                    customIconColor = false;
                } else {
                    iconBgWithThemeItem.setSubtitle(activity.getString(R.string.close_over), 0, 0);
                    // When follow-theme is turned off, a colour picked earlier wins; otherwise the
                    // cached theme colour becomes the fixed colour.
                    if (pickedIconColor != -1) {
                        prefs.setAppIconColor(pickedIconColor);
                    } else {
                        prefs.setAppIconColor(defaultIconColor);
                    }
                    customIconColor = true;
                }
                if (customIconColor) {
                    // With a fixed colour the title uses black when getThemeMode() is 0 and white
                    // otherwise; while following the theme it uses grey.
                    int defaultColor = prefs.getThemeMode() == 0 ? Color.BLACK : Color.WHITE;
                    iconBgColorItem.setTitle(activity.getString(R.string.app_icon_color), 0, defaultColor);
                } else {
                    iconBgColorItem.setTitle(activity.getString(R.string.app_icon_color), 0, Color.parseColor("#a0a0a0"));
                }

                successType = true;
                break;
            case 37:// changed the alpha of bg and fg
                // Slider values arrive as extral_value (background) and extral_value1 (foreground)
                // and are stored as 100 minus each value. This method leaves the subtitle alone;
                // onResume rebuilds it from the stored pair.
                int value0 = data.getIntExtra("extral_value", 0);
                int value1 = data.getIntExtra("extral_value1", 0);
                prefs.setAppBgAlpha(100 - value0);
                prefs.setAppFgAlpha(100 - value1);
                successType = true;
                break;
            default:
                successType = false;
        }
        return successType;
    }

    /**
     * Always false; text colour, alpha and follow-theme choices are written to prefs in
     * onActivityResult rather than held for a final save.
     */
    @Override
    public boolean isChanged() {
        return false;
    }

    /**
     * Returns the scroll view that wraps the inflated layout.
     */
    @Override
    public View getView2() {
        return scrollView;
    }
}
