/*
 * Builds one launcher settings page, chosen by the integer "PAGE" extra, and returns the user's
 * choice to the caller. initPages calls initLayout, which inflates a shared frame, colours it for
 * the current theme mode and runs the single builder for that page. That builder fills titleText
 * and subtitleText and appends radio groups, on/off SeekButtons or alpha sliders to contentRoot.
 * Separate listener classes react to those controls and call back through the static dispatch
 * methods into applyChoice, saveCellCountAndFinish, setStateToggled and updateLockScreenState.
 * Some choices are written straight to ThemeConfig, LockScreenConfig or AppPrefs; others go back
 * on the launching intent through setResult when a choice completes or back is pressed, and
 * onDestroy writes inverted slider values when a special_id extra is present.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.talnotor.statusbar.BarService;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher.view.DragSeekBar;
import com.lx.launcher8pro2.R;

public class SettingDeskItemsAct extends ViewPageAct
{
	/**
	 * Holds the "PAGE" extra read in initLayout and stays -1 until then. onKeyDown compares it
	 * against 100, 150, 180, 900 and 1200 to decide what result, if any, to hand back when back is
	 * pressed.
	 */
	int pageId = -1;
	
	protected LockScreenConfig lockScreenConfig;
	protected AppPrefs launcherPrefs;
	
	private LinearLayout contentRoot;
	private LinearLayout bottomBar;
	TextView confirmBtnText, cancelBtnText;

	/**
	 * Label colour set in initLayout from the theme mode: white when themeMode2 is non-zero (black
	 * scroll background), black when it is zero (white background). Every page builder and
	 * createRadioGroup read it, so initLayout sets it before dispatching to any builder.
	 */
	int textColor2 = Color.WHITE;
	int themeMode2 = 0;
	
	/**
	 * Root inflated from the shared item-title layout. contentRoot, the confirm and cancel texts,
	 * the show button and hidden_title are all looked up inside it, and initPages hands it to
	 * addTab as the content of the single tab.
	 */
	private View titleView2 = null;
	/**
	 * Filled by whichever page builder runs and read by initPages only after initLayout returns. A
	 * page id with no builder leaves both null, since that path only calls finish.
	 */
	private String titleText = null;
	private String subtitleText = null;
	
	int[] threeOptionValues = {0, 1, 2};
	int[] twoToFourValues = {2, 3, 4};
	int[] threeStateValues = {0, 1, 2};
	
	// Entry points for the listener classes, which cannot reach the private members
	static void dispatchCellCount(SettingDeskItemsAct act, int index)
	{
		act.saveCellCountAndFinish(index);
	}
	
	static void dispatchChoice(SettingDeskItemsAct act, int index, boolean save)
	{
		act.applyChoice(index, save);
	}
	
	static void dispatchStateToggled(SettingDeskItemsAct act, boolean state)
	{
		act.setStateToggled(state);
	}
	
	static void dispatchLockScreenState(SettingDeskItemsAct act, boolean checked, boolean enabled)
	{
		act.updateLockScreenState(checked, enabled);
	}
	
	@Override
	protected void initPages()
	{
		// initLayout must run before the two lines below because the page builders it dispatches
		// to are what assign titleText and subtitleText.
		initLayout();
		titleView.setText(titleText);
		addTab(subtitleText, titleView2);
	}
	
	private void initLayout()
	{
		// Inflated with a null parent, so the root's layout params from XML are not applied until
		// addTab places the view.
		titleView2 = LayoutInflater.from(this).inflate(R.layout.layout_set_item_title_wp8, null);
		
		lockScreenConfig = new LockScreenConfig(this);
		launcherPrefs = new AppPrefs(this);
		contentRoot = (LinearLayout)titleView2.findViewById(R.id.set_item_title_root);
		
		bottomBar = (LinearLayout)titleView2.findViewById(R.id.confirm_bottom);
		confirmBtnText = (TextView)titleView2.findViewById(R.id.confirm_btn_text);
		cancelBtnText = (TextView)titleView2.findViewById(R.id.cancel_btn_text);
		
		ImageView btnShow = (ImageView)titleView2.findViewById(R.id.show_content_linear);
		
		// A non-zero mode selects the dark scheme in the branch below and the theme colour code 20
		// for every SeekButton; zero selects the light scheme and code 10.
		themeMode2 = ThemeConfig.getThemeMode();
		
		if(themeMode2 != 0)
		{
			titleView2.findViewById(R.id.scroll_view).setBackgroundColor(Color.BLACK);
			// The bottom bar gets a semi-transparent overlay: a light tint over the dark theme, a
			// dark tint over the light one, so the confirm and cancel texts stay readable against
			// either background.
			bottomBar.setBackgroundColor(Color.parseColor("#88FFFFFF"));
			textColor2 = Color.WHITE;
		}else{
			titleView2.findViewById(R.id.scroll_view).setBackgroundColor(Color.WHITE);
			bottomBar.setBackgroundColor(Color.parseColor("#88000000"));
			textColor2 = Color.BLACK;
		}
		
		// The confirm text uses the shared clickListener3 field, while the cancel text and the
		// show button each get their own listener object holding this activity.
		confirmBtnText.setOnClickListener(clickListener3);
		cancelBtnText.setOnClickListener(new SettingDeskItemsCancelListener(this));
		
		confirmBtnText.setTextColor(textColor2);
		cancelBtnText.setTextColor(textColor2);
		
		btnShow.setOnClickListener(new SettingDeskItemsToggleListener(this));
		// Each page id maps to exactly one builder. An id with no case, including the -1 default
		// when the extra is absent, finishes the activity at once with no content added.
		pageId = getIntent().getIntExtra("PAGE", -1);
		switch(pageId)
		{
		// Pages 100, 150 and 180 nest: the 150 builder first builds the 100 slider, and the 180
		// builder first builds the 150 page, so page 180 shows three sliders in the order
		// background, foreground, text.
		case 100:
			addCellAlphaItems();
			break;
		case 150:
			addForegroundAlphaItems();
			break;
		case 180:
			addTextAlphaItems();
			break;
		case 200:
			addCellGapItems();
			break;
		case 300:
			addLauncherBgItems();
			break;
		case 400:
			addStatusBarItems();
			break;
		case 500:
			addAnimationItems();
			break;
		case 600:
			addAppListStyleItems();
			break;
		case 700:
			addIconPositionItems();
			break;
		case 800:
			addTextPositionItems();
			break;
		case 900:
			addLockScreenItem();
			break;
		case 1000:
			addSettingStyleItems();
			break;
		case 1200:
			addCellFunItems();
			break;
		case 1300:
			addFolderDisplayItems();
			break;
		case 1400:
			addFolderAnimItems();
			break;
		case 1500:
			addFolderPopupItems();
			break;
		case 1600:
			addScreenSettingsItems();
			break;
		case 1700:
			addCellCountItems();
			break;
		case 1800:
			addLanguageItems();
			break;
		case 1900:
			addSearchHiddenAppItems();
			break;
		default:
			finish();
			break;
		}
	}
	
	/**
	 * Open/close labels beside each animation switch, kept as fields rather than locals.
	 * overscrollAboutText stays null on API levels up to HONEYCOMB because its row is never built
	 * there.
	 */
	TextView dragAnimAboutText, jumpAnimAboutText, scaleAnimAboutText, overscrollAboutText, dragMenuAboutText, cellClickAboutText;
	SeekButton scaleAnimButton;
	/*****************************************************************************************************
	 * 系统主题/动画设置     ID : 500
	 *****************************************************************************************************/
	private void addAnimationItems()
	{
		titleText = getString(R.string.system_theme);
		subtitleText = getString(R.string.set_launcher_animation);
		/* 拖动动画设置 */
		LinearLayout layoutDrag = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8,null);
		TextView tvItemText11 = (TextView)layoutDrag.findViewById(R.id.set_item_text);
		tvItemText11.setText(getString(R.string.drag_animation));

		// Stored flags are ints: only 1 counts as on. Any other value shows the close label and an
		// unchecked switch.
		boolean btnDragAnimState = (ThemeConfig.getDragAnimEnabled() == 1);
		
		dragAnimAboutText = (TextView)layoutDrag.findViewById(R.id.set_item_about);
		
		dragAnimAboutText.setTextColor(textColor2);
		
		if(btnDragAnimState)
			dragAnimAboutText.setText(getString(R.string.open));
		else
			dragAnimAboutText.setText(getString(R.string.close));
		
		SeekButton buttonItem11 = (SeekButton)layoutDrag.findViewById(R.id.set_item_btn);
		
		buttonItem11.setVisibility(View.VISIBLE);
		// Ids 501 to 506 are set on the six switches of this page. All six share
		// touchOverListener, so the id and the state are the only per-switch difference it
		// receives.
		buttonItem11.setId(501);				
		buttonItem11.setOnTouchOverListener(touchOverListener);
		
		buttonItem11.setState(btnDragAnimState);
		buttonItem11.setFitColor(ThemeConfig.getThemeColor());
		
		// Code 20 pairs with the dark theme and 10 with the light one. The same pairing is
		// repeated for every SeekButton built in this class.
		if(themeMode2 != 0)
			buttonItem11.setThemeColor(20);
		else
			buttonItem11.setThemeColor(10);
		
		contentRoot.addView(layoutDrag);
		/* 拖动动画设置 */
		/* 拖动缩放动画设置 */
		LinearLayout layoutDragScale = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8,null);
		TextView tvItemText15 = (TextView)layoutDragScale.findViewById(R.id.set_item_text);
		tvItemText15.setText(getString(R.string.drag_scale_animation));
		
		boolean btnDragScaleAnimState = ThemeConfig.getScaleAnimEnabled()==1;
		scaleAnimAboutText = (TextView)layoutDragScale.findViewById(R.id.set_item_about);
		if(btnDragScaleAnimState)
			scaleAnimAboutText.setText(getString(R.string.open));
		else scaleAnimAboutText.setText(getString(R.string.close));

		// The scale label is greyed with #909090 whenever drag animation is off, even though its
		// own switch stays touchable. The other labels on this page always use textColor2.
		scaleAnimAboutText.setTextColor(ThemeConfig.getDragAnimEnabled() == 1?textColor2:Color.parseColor("#909090"));

		
		SeekButton buttonItem15 = (SeekButton)layoutDragScale.findViewById(R.id.set_item_btn);
		buttonItem15.setVisibility(View.VISIBLE);
		buttonItem15.setId(504);
		buttonItem15.setOnTouchOverListener(touchOverListener);
		
		buttonItem15.setState(btnDragScaleAnimState);
	
		buttonItem15.setFitColor(ThemeConfig.getThemeColor());
		if(themeMode2 != 0)
			buttonItem15.setThemeColor(20);
		else
			buttonItem15.setThemeColor(10);
		
		// Unlike the other switches on this page, this one is kept in a field, so code outside
		// this method can reach it.
		scaleAnimButton = buttonItem15;
		contentRoot.addView(layoutDragScale);
		/* 拖动缩放动画设置 */
		/* 进入桌面动画设置 */
		LinearLayout layoutJump = (LinearLayout)LayoutInflater.from(this)
				.inflate(R.layout.layout_set_item_wp8, null);
		TextView tvItemText12 = (TextView)layoutJump.findViewById(R.id.set_item_text);
		tvItemText12.setText(getString(R.string.jump_animation));

		boolean btnJumpAnimState = (ThemeConfig.getJumpAnimEnabled() == 1);
		
		jumpAnimAboutText = (TextView)layoutJump.findViewById(R.id.set_item_about);
		
		jumpAnimAboutText.setTextColor(textColor2);
		
		if(btnJumpAnimState)
			jumpAnimAboutText.setText(getString(R.string.open));
		else jumpAnimAboutText.setText(getString(R.string.close));
		
		SeekButton buttonItem12 = (SeekButton)layoutJump.findViewById(R.id.set_item_btn);
		
		buttonItem12.setVisibility(View.VISIBLE);
		buttonItem12.setId(502);
		buttonItem12.setOnTouchOverListener(touchOverListener);
		
		buttonItem12.setState(btnJumpAnimState);
		
		buttonItem12.setFitColor(ThemeConfig.getThemeColor());
		
		if(themeMode2 != 0)
			buttonItem12.setThemeColor(20);
		else
			buttonItem12.setThemeColor(10);
		
		contentRoot.addView(layoutJump);
		/* 进入桌面动画设置 */
		/* 多屏回弹效果设置 */
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
		{
			LinearLayout layoutOverscroll = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8,null);
			TextView tvItemText13 = (TextView)layoutOverscroll.findViewById(R.id.set_item_text);
			tvItemText13.setText(getString(R.string.workspace_overscroll));

			boolean btnOverscrollState = ThemeConfig.getOverscrollEnabled() == 1;
			
			overscrollAboutText = (TextView)layoutOverscroll.findViewById(R.id.set_item_about);
			
			overscrollAboutText.setTextColor(textColor2);
			
			if(btnOverscrollState)
				overscrollAboutText.setText(getString(R.string.open));
			else overscrollAboutText.setText(getString(R.string.close));
			
			SeekButton buttonItem13 = (SeekButton)layoutOverscroll.findViewById(R.id.set_item_btn);
			
			buttonItem13.setVisibility(View.VISIBLE);
			buttonItem13.setId(503);				
			buttonItem13.setOnTouchOverListener(touchOverListener);
			
			buttonItem13.setState(btnOverscrollState);
		
			buttonItem13.setFitColor(ThemeConfig.getThemeColor());
			
			if(themeMode2 != 0)
				buttonItem13.setThemeColor(20);
			else
				buttonItem13.setThemeColor(10);
			
			contentRoot.addView(layoutOverscroll);
		}
		/* 多屏回弹效果设置 */
		/* 拖动开启菜单设置 */
		LinearLayout layoutDragOpenMenu = (LinearLayout)LayoutInflater.from(this)
				.inflate(R.layout.layout_set_item_wp8, null);
		TextView tvItemText16 = (TextView)layoutDragOpenMenu.findViewById(R.id.set_item_text);
		tvItemText16.setText(getString(R.string.drag_open_menu));
		
		boolean btnIsDragOpenMenuState = ThemeConfig.getDragMenuEnabled() == 1;
		dragMenuAboutText = (TextView)layoutDragOpenMenu.findViewById(R.id.set_item_about);
		dragMenuAboutText.setTextColor(textColor2);
		
		if(btnIsDragOpenMenuState)
			dragMenuAboutText.setText(getString(R.string.open));
		else dragMenuAboutText.setText(getString(R.string.close));
		
		SeekButton buttonItem16 = (SeekButton)layoutDragOpenMenu.findViewById(R.id.set_item_btn);
		
		buttonItem16.setVisibility(View.VISIBLE);
		buttonItem16.setId(505);
		buttonItem16.setOnTouchOverListener(touchOverListener);
		
		buttonItem16.setState(btnIsDragOpenMenuState);
	
		buttonItem16.setFitColor(ThemeConfig.getThemeColor());
		if(themeMode2 != 0)
			buttonItem16.setThemeColor(20);
		else
			buttonItem16.setThemeColor(10);
		
		contentRoot.addView(layoutDragOpenMenu);
		/* 拖动开启菜单设置 */
		
		LinearLayout layoutCellClick = (LinearLayout)LayoutInflater.from(this)
				.inflate(R.layout.layout_set_item_wp8, null);
		TextView tvItemText17 = (TextView)layoutCellClick.findViewById(R.id.set_item_text);
		tvItemText17.setText(getString(R.string.cell_click_anim));
		
		boolean btnIsCellClickAnimState = ThemeConfig.getCellClickEnabled() == 1;
		cellClickAboutText = (TextView)layoutCellClick.findViewById(R.id.set_item_about);
		cellClickAboutText.setTextColor(textColor2);
		
		if(btnIsCellClickAnimState)
			cellClickAboutText.setText(getString(R.string.open));
		else cellClickAboutText.setText(getString(R.string.close));
		
		SeekButton buttonItem17 = (SeekButton)layoutCellClick.findViewById(R.id.set_item_btn);
		
		buttonItem17.setVisibility(View.VISIBLE);
		buttonItem17.setId(506);
		buttonItem17.setOnTouchOverListener(touchOverListener);
		
		buttonItem17.setState(btnIsCellClickAnimState);
	
		buttonItem17.setFitColor(ThemeConfig.getThemeColor());
		if(themeMode2 != 0)
			buttonItem17.setThemeColor(20);
		else
			buttonItem17.setThemeColor(10);
		
		contentRoot.addView(layoutCellClick);
	}
	/*****************************************************************************************************
	 * 系统主题/动画设置     ID : 500
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * 智能解锁     ID : 900
	 *****************************************************************************************************/
	TextView lockScreenAboutText, stateAboutText;
	/**
	 * Exist only when extral_value1 is 10. That is the only case that builds the second row, and
	 * updateLockScreenState, which uses both, is reached only through case 10 of
	 * applyToggleSetting.
	 */
	SeekButton lockScreenButton;
	/**
	 * Current main-switch state for pages 900 and 1900. It starts from the "extral_boolean" extra
	 * (default true), is changed by setStateToggled, and is returned to the caller on back from
	 * page 900.
	 */
	boolean stateOn;
	
	private void addLockScreenItem()
	{	
		// The caller supplies the main switch's label. A null or empty extra falls back to the
		// generic state string.
		String intentTitleText = getIntent().getStringExtra("extral_state");
		
		if(intentTitleText == null || "".equals(intentTitleText))
			intentTitleText = getString(R.string.state);
		
		titleText = getString(R.string.system_theme);
		
		// extral_value1 picks the title here and later selects what applyToggleSetting writes. For
		// example 22 gives the app list title, 11 the lock screen title, and 0 to 9 keep the
		// system theme title.
		int value1 = getIntent().getIntExtra("extral_value1", 0);
		if(value1 >= 20){
			titleText = getString(R.string.app_list_setting);
		}
		else if(value1 >= 10)
			titleText = getString(R.string.lock_screen_settings);
				
		subtitleText = getIntent().getStringExtra("extral_value");
		
		LinearLayout layoutDrag = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8,null);
		
		TextView tvItemText11 = (TextView)layoutDrag.findViewById(R.id.set_item_text);
		tvItemText11.setText(intentTitleText);
	
		// The page reflects the caller's value rather than reading the stored setting, so the
		// label and the switch show whatever the caller passed.
		stateOn = getIntent().getBooleanExtra("extral_boolean", true);
		
		stateAboutText = (TextView)layoutDrag.findViewById(R.id.set_item_about);
		
		stateAboutText.setTextColor(textColor2);
		
		if(stateOn)
			stateAboutText.setText(getString(R.string.open));
		else stateAboutText.setText(getString(R.string.close));
		
		SeekButton buttonItem11 = (SeekButton)layoutDrag.findViewById(R.id.set_item_btn);
		
		buttonItem11.setVisibility(View.VISIBLE);
		// Same id 900 as the main switch on page 1900, so both pages' switches reach
		// touchOverListener with the same id.
		buttonItem11.setId(900);				
		buttonItem11.setOnTouchOverListener(touchOverListener);
		
		buttonItem11.setState(stateOn);
		
		buttonItem11.setFitColor(ThemeConfig.getThemeColor());
		
		if(themeMode2 != 0)
			buttonItem11.setThemeColor(20);
		else
			buttonItem11.setThemeColor(10);
		
		// Only value 10 reveals the second row with the show-on-restart switch, its label and its
		// tip. All other values leave lockScreenButton and lockScreenAboutText null.
		if(value1 == 10){
			
			TextView textView = (TextView)layoutDrag.findViewById(R.id.set_item_text_2);
			
			textView.setText(getString(R.string.show_lockscreen_restart));
			
			textView.setVisibility(View.VISIBLE);
			
			// The restart option is shown as off whenever the main switch is off, whatever is
			// stored. For example, a stored true with stateOn false gives visibleState false, the
			// close label and an unchecked switch.
			boolean visibleState = lockScreenConfig.isShowOnRestart();
			
			if(!stateOn)
			{
				visibleState = false;
			}
			
			lockScreenAboutText = (TextView)layoutDrag.findViewById(R.id.set_item_about_2);
			
			if(!visibleState)
				lockScreenAboutText.setTextColor(0xFF535353);
			else lockScreenAboutText.setTextColor(textColor2);
			
			lockScreenAboutText.setTextColor(textColor2);
			
			if(visibleState)
				lockScreenAboutText.setText(getString(R.string.open));
			else lockScreenAboutText.setText(getString(R.string.close));
			
			lockScreenButton = (SeekButton)layoutDrag.findViewById(R.id.set_item_btn_2);
			
			lockScreenButton.setVisibility(View.VISIBLE);			
			lockScreenButton.setOnTouchOverListener(touchOverListener);
			
			lockScreenButton.setState(visibleState);
		
			lockScreenButton.setFitColor(ThemeConfig.getThemeColor());
			
			lockScreenButton.setId(901);
			// The second switch accepts touches only while the main switch is on.
			// updateLockScreenState later flips this as the main switch changes.
			lockScreenButton.setTouchEnabled(stateOn);
			
			if(themeMode2 != 0)
				lockScreenButton.setThemeColor(20);
			else
				lockScreenButton.setThemeColor(10);
			
			TextView tvItemTipText = (TextView)layoutDrag.findViewById(R.id.set_item_tips_2);
			tvItemTipText.setVisibility(View.VISIBLE);
			tvItemTipText.setText(R.string.show_lockscreen_restart_tips);
			layoutDrag.findViewById(R.id.set_item_2).setVisibility(View.VISIBLE);
		}
		else if(value1 == 12){
			TextView textView = (TextView)layoutDrag.findViewById(R.id.set_item_text_2);
			
			textView.setText(getString(R.string.smart_unlock_info));
			
			textView.setVisibility(View.VISIBLE);
			textView.setSingleLine(false);
		}
		
		contentRoot.addView(layoutDrag);
	}
	/*****************************************************************************************************
	 * 智能解锁     ID : 900
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * 状态栏设置     ID : 400
	 *****************************************************************************************************/
	TextView holdTimeText;
	/**
	 * Groups kept as fields; the three status bar groups on this page use base ids 400, 410 and
	 * 420. cellTileGroup belongs to page 1200.
	 */
	View statusBarHideGroup, cellTileGroup, statusBarTimeGroup;
	/**
	 * Seconds for each hold-time option, in the same order as the labels built in
	 * addStatusBarItems; -1 pairs with the always-show label.
	 */
	int[] statusBarHoldTimes = {5, 10, 20, -1};
	
	private void addStatusBarItems()
	{
		titleText = getString(R.string.system_theme);
		subtitleText = getString(R.string.is_show_statusbar);
		
		// The stored mode is split across two groups. Modes 0 and 1 check their own option in the
		// first group, while 2, 3 and 4 all check the first group's third option and pick index 0,
		// 1 or 2 in the hide group through barMode - 2. For example, mode 3 checks first-group
		// index 2 and hide-group index 1.
		int barMode = ThemeConfig.getStatusBarTheme();
		
		String[] array = getResources().getStringArray(R.array.status_bar);
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.set_status_bar));
		// Buttons receive ids 400, 401 and so on, so the shared checked-change listener gets a
		// distinct id for every option on this page.
		RadioGroup radioGroup = createRadioGroup(400, array, Math.min(barMode, 2));
		contentRoot.addView(radioGroup);
		
		int padding = (int)LayoutUtils.dimensionToPixels(this, 10);
		
		holdTimeText = new TextView(this);
		holdTimeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		holdTimeText.setPadding(0, padding * 2, 0, 0);
		holdTimeText.setText(R.string.status_bar_hold_time);
		holdTimeText.setTextColor(0xFF535353);
		holdTimeText.setTextSize(16);
		
		contentRoot.addView(holdTimeText);
		
		String secondText = getString(R.string.second);
		
		String[] stateArray = {"5 " + secondText, "10 " + secondText, "20 " + secondText,
				getString(R.string.always_show)};
		
		// Defaults to the 10-second option when the stored hold time matches none of 5, 10, 20 or
		// -1.
		int timeIndex = 1;
		
		for(int i = 0; i < statusBarHoldTimes.length; i++)
		{
			if(statusBarHoldTimes[i] == ThemeConfig.getStatusBarHoldTime())
			{
				timeIndex = i;
			}
		}
		
		statusBarTimeGroup = createRadioGroup(410, stateArray, timeIndex);
		contentRoot.addView(statusBarTimeGroup);
		
		statusBarHideGroup = createRadioGroup(420, getResources().getStringArray(R.array.status_hide_bar), 
				Math.max(barMode - 2, 0));
		
		contentRoot.addView(statusBarHideGroup);
		
		// Hold-time options show only for mode 1, and hide options only for mode 2 and above. Mode
		// 0 therefore shows just the first group.
		if(barMode != 1)
			statusBarTimeGroup.setVisibility(View.GONE);
		
		if(barMode < 2)
			statusBarHideGroup.setVisibility(View.GONE);
		
		// With mode 0 the heading is INVISIBLE rather than GONE, so it still takes its space below
		// the first group.
		if(barMode == 0)
			holdTimeText.setVisibility(View.INVISIBLE);
		else
		{
			holdTimeText.setVisibility(View.VISIBLE);
			// The same heading view serves both secondary groups: it reads hold time for mode 1
			// and drag for modes 2 to 4.
			holdTimeText.setText(barMode == 1 ? R.string.status_bar_hold_time :
				R.string.status_bar_drag);
		}
	}
	/*****************************************************************************************************
	 * 状态栏设置     ID : 400
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * Workspace的背景设置     ID : 300
	 *****************************************************************************************************/
	private void addLauncherBgItems()
	{
		titleText = getString(R.string.system_theme);
		subtitleText = getString(R.string.launcher_bg);
		
		int themeMode = ThemeConfig.getThemeMode();
		
		String[] backArray = getResources().getStringArray(R.array.theme_back);
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.set_launcher_bg));
		
		// The stored theme mode is used directly as the option index. A mode outside the array's
		// range leaves no button checked.
		RadioGroup radioGroup = createRadioGroup(300, backArray, themeMode);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * Workspace的背景设置     ID : 300
	 *****************************************************************************************************/

	/*****************************************************************************************************
	 * Cell之间的间隙设置     ID : 200
	 *****************************************************************************************************/
	int[] cellGapValues = new int[]{0, 1, 2, 4, 6, 8, 10, 12, 16, 20};
	
	private void addCellGapItems()
	{
		titleText = getString(R.string.system_theme);
		subtitleText = getString(R.string.set_cell_gap);
		
		String[] cellArray = getResources().getStringArray(R.array.cell_space);
		
		int cellGap = ThemeConfig.getCellGap();
		int selIndex = 0;
		
		// Maps the stored gap back to its option through cellGapValues: a gap of 6 sits at
		// position 4, so option 4 is checked. Every entry is scanned, and a gap missing from the
		// table leaves option 0 checked.
		for(int i = 0; i < cellGapValues.length; i++)
		{
			if(cellGapValues[i] == cellGap)
			{
				selIndex = i;
			}
		}
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.select_cell_gap_about));
		
		RadioGroup radioGroup = createRadioGroup(200, cellArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * Cell之间的间隙设置     ID : 200
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * AppList的样式设置     ID : 600
	 *****************************************************************************************************/
	int[] appListStyleValues = new int[]{0, 1, 2};
	
	private void addAppListStyleItems()
	{
		titleText = getString(R.string.app_list_setting);
		subtitleText = getString(R.string.app_list_style);
		
		String[] styleArray = getResources().getStringArray(R.array.app_list_style);
		// Read from AppPrefs rather than ThemeConfig. The values table equals its indices, so 0 to
		// 2 select the same option and anything else selects option 0.
		int appListStyle = launcherPrefs.getAppListStyle();
		
		int selIndex = 0;
		
		for(int i = 0; i < appListStyleValues.length; i++)
		{
			if(appListStyleValues[i] == appListStyle)
			{
				selIndex = i;
			}
		}
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.choose_app_list_style));
		
		RadioGroup radioGroup = createRadioGroup(600, styleArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * AppList的样式设置     ID : 600
	 *****************************************************************************************************/

	/*****************************************************************************************************
	 * 设置的主题样式设置     ID : 1000
	 *****************************************************************************************************/
	int[] settingStyleValues = new int[]{0, 1};
	
	private void addSettingStyleItems()
	{
		titleText = getString(R.string.settings);
		subtitleText = getString(R.string.setting_theme);
		
		String[] styleArray = getResources().getStringArray(R.array.setting_style);
		int themeStyle = ThemeConfig.getSettingStyle();
		
		int selIndex = 0;
		
		for(int i = 0; i < settingStyleValues.length; i++)
		{
			if(settingStyleValues[i] == themeStyle)
			{
				selIndex = i;
			}
		}
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.setting_theme_about));
		
		RadioGroup radioGroup = createRadioGroup(1000, styleArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	
	/*****************************************************************************************************
	 * 设置的主题样式设置     ID : 1000
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * 屏幕设置     ID : 1600
	 *****************************************************************************************************/
	private void addScreenSettingsItems()
	{
		titleText = getString(R.string.setting_screen_about);
		subtitleText = getString(R.string.screen_settings);
		
		String[] screenArray = getResources().getStringArray(R.array.screen_style);
		// The stored orientation is used directly as the option index. A value outside
		// screen_style's range leaves no button checked.
		int selIndex = ThemeConfig.getScreenOrientation();
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.setting_screen_about));
		
		RadioGroup radioGroup = createRadioGroup(1600, screenArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * 屏幕设置     ID : 1600
	 *****************************************************************************************************/

	/*****************************************************************************************************
	 * IconPosition的样式设置     ID : 700
	 *****************************************************************************************************/
	int[] iconGravityValues = new int[]{0, 2, 1};
	
	private void addIconPositionItems()
	{
		titleText = getString(R.string.cell_settings);
		subtitleText = getString(R.string.icon_position);
		
		String[] iconGravityArray = getResources().getStringArray(R.array.image_gravity);
		
		// The current gravity comes from the caller's "extral_value" extra, not from stored
		// settings; the chosen option is reported back through the checked-change listener.
		int value = getIntent().getIntExtra("extral_value", 0);
		int selIndex = 0;
		
		// iconGravityValues is ordered 0, 2, 1, so the index differs from the value: a value of 2
		// checks option 1, a value of 1 checks option 2, and an unknown value checks option 0.
		for(int i = 0; i < iconGravityValues.length; i++)
		{
			if(iconGravityValues[i] == value)
			{
				selIndex = i;
			}
		}
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.icon_position_about));
		
		RadioGroup radioGroup = createRadioGroup(700, iconGravityArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * IconPosition的样式设置     ID : 700
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * TextPosition的样式设置     ID : 800
	 *****************************************************************************************************/
	int[] textGravityValues = new int[]{0, 1, 2};
	
	private void addTextPositionItems()
	{
		titleText = getString(R.string.cell_settings);
		subtitleText = getString(R.string.text_position);
		
		String[] textGravityArray = getResources().getStringArray(R.array.text_gravity);
		
		// This page sets no hidden_title, so only the radio group appears. Values 0 to 2 select
		// the same index.
		int value = getIntent().getIntExtra("extral_value", 0);
		int selIndex = 0;
		
		for(int i = 0; i < textGravityValues.length; i++)
		{
			if(textGravityValues[i] == value)
			{
				selIndex = i;
			}
		}
		
		RadioGroup radioGroup = createRadioGroup(800, textGravityArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * TextPosition的样式设置     ID : 800
	 *****************************************************************************************************/

	/*****************************************************************************************************
	 * CellSpecialFun的样式设置     ID : 1200
	 *****************************************************************************************************/
	int[] cellFunValues = new int[]{0, 2, 1};
	/**
	 * Maps the "extral_value1" tile-text value to its option. Both entries equal their indices, so
	 * anything other than 0 or 1 selects option 0.
	 */
	int[] cellFunTileValues = new int[]{0, 1};
	
	private void addCellFunItems()
	{
		titleText = getString(R.string.cell_settings);
		subtitleText = getString(R.string.cell_special_fun_wp8);
		
		String[] cellFunArray = getResources().getStringArray(R.array.cell_fun);
		
		int value = getIntent().getIntExtra("extral_value", 0);
		int selIndex = 0;
		
		// cellFunValues is ordered 0, 2, 1, so a value of 2 lands on option 1. That is the only
		// option for which the tile-text heading and group are shown below.
		for(int i = 0; i < cellFunValues.length; i++)
		{
			if(cellFunValues[i] == value)
			{
				selIndex = i;
			}
		}
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.cell_special_fun_text_wp8));
		
		RadioGroup radioGroup = createRadioGroup(1200, cellFunArray, selIndex);
		contentRoot.addView(radioGroup);
		
		int padding = (int)LayoutUtils.dimensionToPixels(this, 10);
		
		// Reuses the holdTimeText field as the heading of the tile-text group. On this page it
		// never refers to a status bar hold time.
		holdTimeText = new TextView(this);
		holdTimeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		holdTimeText.setPadding(0, padding * 2, 0, 0);
		holdTimeText.setText(R.string.special_fun_tile_text_title);
		holdTimeText.setTextColor(0xFF535353);
		holdTimeText.setTextSize(16);
		
		contentRoot.addView(holdTimeText);
		
		value = getIntent().getIntExtra("extral_value1", 0);
		
		String[] textGravityArray = getResources().getStringArray(R.array.cell_fun_tile_text);
		
		int tileIndex = 0;
		
		for(int i = 0; i < cellFunTileValues.length; i++)
		{
			if(cellFunTileValues[i] == value)
			{
				tileIndex = i;
			}
		}
		
		// Base id 1210 keeps these buttons distinct from the 1200 group above, as long as the
		// first group has fewer than ten options.
		cellTileGroup = createRadioGroup(1210, textGravityArray, tileIndex);
		
		// The tile text options only apply to the second special function entry
		if(selIndex != 1)
		{
			holdTimeText.setVisibility(View.GONE);
			cellTileGroup.setVisibility(View.GONE);
		}
		
		contentRoot.addView(cellTileGroup);
	}
	/*****************************************************************************************************
	 * CellSpecialFun的样式设置     ID : 1200
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * FolderDisplay的样式设置     ID : 1300
	 *****************************************************************************************************/
	int[] folderDisplayValues = new int[]{0, 1};
	
	private void addFolderDisplayItems()
	{
		titleText = getString(R.string.cell_settings);
		subtitleText = getString(R.string.folder_display_settings);
		
		String[] textArray = new String[]{getString(R.string.folder_display_pic), getString(R.string.folder_display_remark)};
		
		int value = getIntent().getIntExtra("extral_value", 0);
		int selIndex = 0;
		
		for(int i = 0; i < folderDisplayValues.length; i++)
		{
			if(folderDisplayValues[i] == value)
			{
				selIndex = i;
			}
		}
		
		RadioGroup radioGroup = createRadioGroup(1300, textArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * FolderDisplay的样式设置     ID : 1300
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * FolderAnim的样式设置     ID : 1400
	 *****************************************************************************************************/
	int[] folderAnimValues = new int[]{0, 1};
	
	private void addFolderAnimItems()
	{
		titleText = getString(R.string.cell_settings);
		subtitleText = getString(R.string.folder_animation);
		
		String[] textArray = new String[]{getString(R.string.folder_anim_OFF), getString(R.string.folder_anim_ON)};
		
		int value = getIntent().getIntExtra("extral_value", 0);
		int selIndex = 0;
		
		for(int i = 0; i < folderAnimValues.length; i++)
		{
			if(folderAnimValues[i] == value)
			{
				selIndex = i;
			}
		}
		
		RadioGroup radioGroup = createRadioGroup(1400, textArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * FolderAnim的样式设置     ID : 1400
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * FolderPopup的样式设置     ID : 1500
	 *****************************************************************************************************/
	int[] folderPopupValues = new int[]{0, 1};
	
	private void addFolderPopupItems()
	{
		titleText = getString(R.string.cell_settings);
		subtitleText = getString(R.string.folder_popup);
		
		String[] textArray = new String[]{getString(R.string.folder_popup_android), getString(R.string.folder_popup_wp8)};
		
		int value = getIntent().getIntExtra("extral_value", 0);
		int selIndex = 0;
		
		for(int i = 0; i < folderPopupValues.length; i++)
		{
			if(folderPopupValues[i] == value)
			{
				selIndex = i;
			}
		}
		
		RadioGroup radioGroup = createRadioGroup(1500, textArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * FolderPopup的样式设置     ID : 1500
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * CellCount的样式设置     ID : 1700
	 *****************************************************************************************************/
	private int[] cellCountValues = new int[]{4, 6};
	
	private void addCellCountItems()
	{
		titleText = getString(R.string.system_theme);
		subtitleText = getString(R.string.cell_count);
		
		String[] countArray = getResources().getStringArray(R.array.cell_count);
		int cellCount = ThemeConfig.getCellCount();
		
		int selIndex = 0;
		
		// Option 0 stands for 4 cells and option 1 for 6. A stored count that is neither leaves
		// option 0 checked.
		for(int i = 0; i < cellCountValues.length; i++)
		{
			if(cellCountValues[i] == cellCount)
			{
				selIndex = i;
			}
		}
		
		TextView hiddenTitleView = (TextView)titleView2.findViewById(R.id.hidden_title);
		hiddenTitleView.setVisibility(View.VISIBLE);
		hiddenTitleView.setText(getString(R.string.select_cell_count_about));
		
		RadioGroup radioGroup = createRadioGroup(1700, countArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * CellCount的样式设置     ID : 1700
	 *****************************************************************************************************/

	/*****************************************************************************************************
	 * LanguageList的样式设置     ID : 1800
	 *****************************************************************************************************/
	private int[] languageValues = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
		10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 
		20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 
		30, 31, 32, 33, 34, 35, 36, 37, 38, 39};
	
	private void addLanguageItems()
	{
		titleText = getString(R.string.system_theme);
		subtitleText = getString(R.string.language_list);
		
		String[] languageArray = getResources().getStringArray(R.array.language_list);
		int language = ThemeConfig.getLanguage();
		
		int selIndex = 0;
		
		// languageValues equals its indices, so a stored language from 0 to 39 checks the same
		// option, and any other value checks option 0.
		for(int i = 0; i < languageValues.length; i++)
		{
			if(languageValues[i] == language)
			{
				selIndex = i;
			}
		}
		
		RadioGroup radioGroup = createRadioGroup(1800, languageArray, selIndex);
		contentRoot.addView(radioGroup);
	}
	/*****************************************************************************************************
	 * LanguageList的样式设置     ID : 1800
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * 搜索时显示隐藏程序     ID : 1900
	 *****************************************************************************************************/
	private void addSearchHiddenAppItems()
	{	
		// Reuses the stateOn and stateAboutText fields of page 900, so setStateToggled updates
		// this page the same way. Which setting is stored depends on the caller's extral_value1,
		// which applyToggleSetting reads.
		titleText = getString(R.string.app_list_setting);
		
		subtitleText = getString(R.string.search_hidden_app);
		
		LinearLayout layoutDrag = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8,null);
		
		TextView tvItemText11 = (TextView)layoutDrag.findViewById(R.id.set_item_text);
		tvItemText11.setText(getString(R.string.state));
	
		// Like page 900, the initial state comes from the caller's "extral_boolean" extra,
		// defaulting to true. Back from this page is not handled in onKeyDown, so the state is not
		// returned in a result.
		stateOn = getIntent().getBooleanExtra("extral_boolean", true);
		
		stateAboutText = (TextView)layoutDrag.findViewById(R.id.set_item_about);
		
		stateAboutText.setTextColor(textColor2);
		
		if(stateOn)
			stateAboutText.setText(getString(R.string.open));
		else stateAboutText.setText(getString(R.string.close));
		
		SeekButton buttonItem11 = (SeekButton)layoutDrag.findViewById(R.id.set_item_btn);
		
		buttonItem11.setVisibility(View.VISIBLE);
		buttonItem11.setId(900);				
		buttonItem11.setOnTouchOverListener(touchOverListener);
		
		buttonItem11.setState(stateOn);
		
		buttonItem11.setFitColor(ThemeConfig.getThemeColor());
		
		if(themeMode2 != 0)
			buttonItem11.setThemeColor(20);
		else
			buttonItem11.setThemeColor(10);
		
		contentRoot.addView(layoutDrag);
	}
	/*****************************************************************************************************
	 * 搜索时显示隐藏程序     ID : 1900
	 *****************************************************************************************************/

	private RadioGroup createRadioGroup(int id, String text[], int index)
	{
		// Builds one RadioButton per label, with ids id, id + 1 and so on, and checks the button
		// at index. An index outside the labels leaves none checked. Groups built with base ids
		// ten apart, such as 400, 410 and 420, keep distinct button ids only while each has fewer
		// than ten labels.
		RadioGroup radioGroup = new RadioGroup(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		radioGroup.setLayoutParams(params);
		
		for (int i = 0; i < text.length; i++) 
		{
		    RadioButton rb = (RadioButton)LayoutInflater.from(this)
		    		.inflate(R.layout.layout_set_item_radiobutton_wp8, null);
		    rb.setLayoutParams(params);
		    rb.setText(text[i]);
		    rb.setId(id + i);
		   
		    // A size with no unit argument is taken in scaled pixels.
		    rb.setTextSize(26);
		    
		    if(i == index)
		    {
		    	// The button is checked before it is added; RadioGroup records a checked child
		    	// when it is added, so the group starts with that selection.
		    	rb.setChecked(true);
		    }
		    
		    // ColorStateList uses the first state set that matches, so the checked-and-enabled
		    // entry must come before the plain enabled one. A checked button shows #31b2e7, and
		    // any other enabled button shows textColor2.
		    rb.setTextColor(new ColorStateList(
		        	new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled}},
		            new int[]{Color.parseColor("#31b2e7"), textColor2}  ));
		    
		    radioGroup.addView(rb);
		}
		
		// The listener is attached only after every button is added and the initial one checked,
		// so building the group does not report a change.
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		
		return radioGroup;
	}

	/**
	 * One listener object serves every radio group in the class; only the button id tells the
	 * groups and options apart.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new DeskItemsCheckListener(this);
	
	/*****************************************************************************************************
	 * CellAlpha设置     ID : 100
	 *****************************************************************************************************/
	SeekBar alphaBgSeekBar, alphaFgSeekBar, alphaTextSeekBar;
	
	private void addCellAlphaItems()
	{
		titleText = getString(R.string.cell_settings);
		subtitleText = getString(R.string.cell_alpha);
		
		int padding = (int)LayoutUtils.dimensionToPixels(this, 10);
		
		TextView tvAbout = new TextView(this);
		tvAbout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvAbout.setPadding(0, padding, 0, padding);
		tvAbout.setText(R.string.cell_alpha_bg);
		tvAbout.setTextColor(0xFF535353);
		tvAbout.setTextSize(16);
		
		contentRoot.addView(tvAbout);
		
		LinearLayout linLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_set_item_transparency_wp8,null);
		
		// Defaults to 100 when the caller passes no background value.
		int alphaValue = getIntent().getIntExtra("extral_value", 100);
		
		// alphaBgSeekBar is set on pages 100, 150 and 180, alphaFgSeekBar only on 150 and 180, and
		// alphaTextSeekBar only on 180. All stay null on other pages, and onKeyDown checks the
		// latter two for null before reading them.
		alphaBgSeekBar = (SeekBar)linLayout.findViewById(R.id.drag_seek_bar);
		
		DragSeekBar seekBarDrag = (DragSeekBar)linLayout.findViewById(R.id.drag_seek_bar_text);
		
		if(themeMode2 != 0)
			alphaBgSeekBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_style_black));
		else alphaBgSeekBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progress_style_white));
		
		// Horizontal padding equal to the thumb offset leaves room for the thumb at both ends of
		// the track.
		alphaBgSeekBar.setPadding(alphaBgSeekBar.getThumbOffset(), 0,
				alphaBgSeekBar.getThumbOffset(), 0);
		
		// Each row pairs a SeekBar with a DragSeekBar from the same layout. The bar's listener is
		// given the DragSeekBar, and the DragSeekBar gets its own listener holding this activity.
		alphaBgSeekBar.setOnSeekBarChangeListener(new SettingDeskSeekBarSyncListener(this, seekBarDrag));
		
		seekBarDrag.setOnSeekBarChangeListener(new AlphaBgTextListener(this));
		seekBarDrag.requestFocus();
		// The caller's value is applied to the DragSeekBar, not the SeekBar, and only after both
		// listeners are attached.
		seekBarDrag.setProgress(alphaValue);
		
		contentRoot.addView(linLayout);
	}
	/*****************************************************************************************************
	 * CellAlpha设置     ID : 100
	 *****************************************************************************************************/

	/*****************************************************************************************************
	 * 前景alpha设置     ID : 150
	 *****************************************************************************************************/
	private void addForegroundAlphaItems()
	{
		// Builds the background slider first. titleText and subtitleText therefore keep the values
		// set there, because this method does not change them.
		addCellAlphaItems();
		
		int padding = (int)LayoutUtils.dimensionToPixels(this, 10);
		
		TextView tvAbout = new TextView(this);
		tvAbout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvAbout.setPadding(0, padding, 0, padding);
		tvAbout.setText(R.string.cell_alpha_fg);
		tvAbout.setTextColor(0xFF535353);
		tvAbout.setTextSize(16);
		
		contentRoot.addView(tvAbout);
		
		LinearLayout linLayout = (LinearLayout)LayoutInflater.from(this)
				.inflate(R.layout.layout_set_item_transparency_wp8, null);
		
		contentRoot.addView(linLayout);
		
		// Foreground value from "extral_value1", defaulting to 100. Unlike the background row,
		// this layout is added to contentRoot before its bars are configured.
		int alphaValue1 = getIntent().getIntExtra("extral_value1", 100);
		
		alphaFgSeekBar = (SeekBar)linLayout.findViewById(R.id.drag_seek_bar);
		DragSeekBar dragSeekBar = (DragSeekBar)linLayout.findViewById(R.id.drag_seek_bar_text);
		
		if(themeMode2 != 0)
			alphaFgSeekBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_style_black));
		else alphaFgSeekBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progress_style_white));
		
		alphaFgSeekBar.setPadding(alphaFgSeekBar.getThumbOffset(), 0,
				alphaFgSeekBar.getThumbOffset(), 0);
		
		alphaFgSeekBar.setOnSeekBarChangeListener(new SettingDeskSeekBarSyncListener2(this, dragSeekBar));
		
		dragSeekBar.setOnSeekBarChangeListener(new AlphaFgTextListener(this));
		dragSeekBar.requestFocus();
		dragSeekBar.setProgress(alphaValue1);
	}
	/*****************************************************************************************************
	 * 前景alpha设置     ID : 150
	 *****************************************************************************************************/
	
	/*****************************************************************************************************
	 * 文本alpha设置     ID : 180
	 *****************************************************************************************************/
	private void addTextAlphaItems()
	{
		// Builds the background and foreground rows first, so this page ends with three slider
		// rows.
		addForegroundAlphaItems();
		
		int padding = (int)LayoutUtils.dimensionToPixels(this, 10);
		
		TextView tvAbout = new TextView(this);
		tvAbout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvAbout.setPadding(0, padding, 0, padding);
		tvAbout.setText(R.string.cell_alpha_text);
		tvAbout.setTextColor(0xFF535353);
		tvAbout.setTextSize(16);
		
		contentRoot.addView(tvAbout);
		
		LinearLayout linLayout = (LinearLayout)LayoutInflater.from(this)
				.inflate(R.layout.layout_set_item_transparency_wp8, null);
		
		contentRoot.addView(linLayout);
		
		// Text value from "extral_value2", defaulting to 100, and applied the same way as the
		// other two rows.
		int alphaValue2 = getIntent().getIntExtra("extral_value2", 100);
		
		alphaTextSeekBar = (SeekBar)linLayout.findViewById(R.id.drag_seek_bar);
		DragSeekBar dragSeekBar = (DragSeekBar)linLayout.findViewById(R.id.drag_seek_bar_text);
		
		if(themeMode2 != 0)
			alphaTextSeekBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.progress_style_black));
		else alphaTextSeekBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progress_style_white));
		
		alphaTextSeekBar.setPadding(alphaTextSeekBar.getThumbOffset(), 0,
				alphaTextSeekBar.getThumbOffset(), 0);
		
		alphaTextSeekBar.setOnSeekBarChangeListener(new SettingDeskSeekBarSyncListener3(this, dragSeekBar));
		
		dragSeekBar.setOnSeekBarChangeListener(new AlphaTextTextListener(this));
		dragSeekBar.requestFocus();
		dragSeekBar.setProgress(alphaValue2);
	}
	/*****************************************************************************************************
	 * 文本alpha设置     ID : 180
	 *****************************************************************************************************/
	
	/****************************************************************************
	 * 确定按钮监听器
	 ****************************************************************************/
	Handler handler2 = new Handler();
	
	/**
	 * Confirm-button listener, attached to confirmBtnText in initLayout; it holds this activity
	 * and is created along with the activity.
	 */
	View.OnClickListener clickListener3 = new SettingDeskItemsDoneListener(this);
	
	/****************************************************************************
	 * 开关监听
	 ****************************************************************************/
	SeekButton.TouchOverListener touchOverListener = new SettingDeskItemsSwitchListener(this);
	
	void applyChoice(int index, boolean save)
	{
		// When save is false, this takes the same path as a cell-count choice: store the count,
		// return its label and finish.
		if(!save)
			saveCellCountAndFinish(index);
		else
		{
			// When save is true, a progress dialog opens first. The dialog, the launcher icon
			// bitmap from the application object and the index are handed to a new
			// SettingDeskItemsSaveThread, and this method returns without waiting for it.
			ProgressDialog progressDialog = ProgressDialog.show(this, 
					getString(R.string.theme_save), getString(R.string.please_wait));
			
			Bitmap bitmap = ((AnallApp)getApplication()).getLauncherIconBitmap();
			
			new SettingDeskItemsSaveThread(this, bitmap, progressDialog, index).start();
		}
	}
	
	void saveCellCountAndFinish(int index)
	{
		// index must be 0 or 1, the positions of cellCountValues. For example, index 1 stores 6.
		ThemeConfig.setCellCount(cellCountValues[index]);
		
		String[] countArray = getResources().getStringArray(R.array.cell_count);
    	
    	Intent intent = getIntent();
    	// The result carries the option's label from cell_count at the same index, not the number,
    	// on the launching intent, which is reused as the result.
    	intent.putExtra("extral_value", countArray[index]);
    	
		setResult(RESULT_OK, intent);
		finish();
	}
	
	final void updateBarService()
    {
    	// Status bar modes 1 and 3 start BarService, and modes 0, 2 and 4 stop it. Any other mode
    	// leaves the service as it is.
    	switch(ThemeConfig.getStatusBarTheme())
        {
        case 0:
        case 2:
        case 4:
        	Intent intentB = new Intent(this, BarService.class);
            stopService(intentB);
        	break;
        case 1:
        case 3:
        	Log.d("~~~~~StartBarService~~~~~", "SetttingDeskItemsAct");
        	Intent intentC = new Intent(this, BarService.class);
        	startService(intentC);
        	break;
        }
    }
	
	/**
	 * 设置控件切换
	 * @param state
	 */
	void setStateToggled(boolean state)
	{
		// The field is updated before the label and before applyToggleSetting, which reads stateOn
		// to decide what to store.
		this.stateOn = state;
		
		if(state)
        	stateAboutText.setText(getString(R.string.open));
		else stateAboutText.setText(getString(R.string.close));
		
		applyToggleSetting();
	}
	
	void updateLockScreenState(boolean checked, boolean enabled)
    {
    	boolean lockChecked = checked;
    	
    	// A disabled row always shows off. For example, checked true with enabled false gives
    	// lockChecked false, the close label and an unchecked switch.
    	if(!enabled)
    	{
    		lockChecked = false;
    	}
    	
    	if(lockChecked)
			lockScreenAboutText.setText(getString(R.string.open));
		else lockScreenAboutText.setText(getString(R.string.close));
		
    	lockScreenButton.setState(lockChecked);
			
		// Touch and label colour follow enabled, not the checked state: a disabled row is greyed
		// with 0xFF535353 and ignores touches.
		if(enabled)
		{
			lockScreenButton.setTouchEnabled(true);
			lockScreenAboutText.setTextColor(textColor2);
		}
		else
		{
			lockScreenButton.setTouchEnabled(false);
			lockScreenAboutText.setTextColor(0xFF535353);
		}

		// The forced value is persisted, so switching the row off through enabled also stores
		// false as the show-on-restart setting.
		lockScreenConfig.setShowOnRestart(lockChecked);
    }
	
	private void applyToggleSetting()
	{
		// The caller's extral_value1 decides which setting the shared switch writes. The -1
		// default, or any value without a case, stores nothing, although the label has already
		// changed.
		int value1 = getIntent().getIntExtra("extral_value1", -1);
		
		switch(value1)
		{
		case 0:
			// This mapping is inverted: switch on stores cell text 0 (shown) and switch off stores
			// 1.
			if(stateOn)
				ThemeConfig.setCellText(0);
			else ThemeConfig.setCellText(1);
			break;
		case 1:
			ThemeConfig.setLockLauncher(stateOn);
			break;
		case 9:
			lockScreenConfig.setGapTimeEnabled(stateOn);
			break;
		case 10:
			// Turning the lock theme off also writes empty lock data, so the stored lock data does
			// not survive the switch going off.
			if(stateOn)
			{
				ThemeConfig.setLockTheme(1);
			}
			else 
			{
				ThemeConfig.setLockTheme(0);
				lockScreenConfig.setLockData("");
			}
			
			// Passes the stored restart option and the new main state. Switching off disables the
			// second switch and persists false; switching back on re-enables it with whatever
			// isShowOnRestart then reports.
			updateLockScreenState(lockScreenConfig.isShowOnRestart(), stateOn);
			break;
		case 11:
			if(stateOn)
				lockScreenConfig.setStatusBarState(1);
			else lockScreenConfig.setStatusBarState(0);
			break;
		case 20:
			// On, this stores -1 as the app icon colour; off, it restores the value returned by
			// getSavedAppListValue.
			if(stateOn)
				launcherPrefs.setAppIconColor(-1);
			else launcherPrefs.setAppIconColor(launcherPrefs.getSavedAppListValue());
			break;
		case 21:
			launcherPrefs.setShowHiddenApp(stateOn);
			break;
		case 22:
			launcherPrefs.setSearchHiddenApp(stateOn);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled = false;
		
		// On the three alpha pages, back returns every slider that exists on the launching intent
		// instead of simply closing the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK && (pageId == 100 || pageId == 150
				|| pageId == 180))
		{
			Intent intent = getIntent();
			
			int value = alphaBgSeekBar.getProgress();
			
			// Progress is clamped to 0 to 100 before it is returned; for example, 120 is returned
			// as 100 and -5 as 0.
			if(value < 0)
				value = 0;
			else if(value > 100)
				value = 100;
			
			intent.putExtra("extral_value", value);
			
			// Only pages 150 and 180 create the foreground bar, so page 100 returns just
			// "extral_value".
			if(alphaFgSeekBar != null)
			{
				value = alphaFgSeekBar.getProgress();
				
				if(value < 0)
					value = 0;
				else if(value > 100)
					value = 100;
				
				intent.putExtra("extral_value1", value);
			}
			
			if(alphaTextSeekBar != null)
			{
				value = alphaTextSeekBar.getProgress();
				
				if(value < 0)
					value = 0;
				else if(value > 100)
					value = 100;
				
				intent.putExtra("extral_value2", value);
			}
			
	    	setResult(RESULT_OK, intent);
	    	finish();
	    	
			handled = true;
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK && pageId == 900)
		{
			Intent intent = getIntent();
			// Page 900 reports the final main-switch state so the caller can update its own
			// display; other values were already stored by applyToggleSetting.
			intent.putExtra("extral_boolean", stateOn);
			
	    	setResult(RESULT_OK, intent);
	    	finish();
			handled = true;
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK && pageId == 1200)
		{
			// Page 1200 returns the launching intent unchanged as an OK result; its radio choices
			// reach the caller only through whatever the checked-change listener does.
			setResult(RESULT_OK, getIntent());
	    	finish();
	    	
			handled = true;
		}
		else
		{
			// All other keys, and back on every other page, get the base activity's default
			// handling.
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
	
	@Override
	protected void onDestroy() 
	{
		// Without a special_id extra (default -1), nothing is written here, and the alpha values
		// reach the caller only through the back-key result.
		int special_id = getIntent().getIntExtra("special_id", -1);
		
		if(special_id != -1)
		{
			switch(special_id)
			{
			case 0:
				// special_id 0 reads all three bars, which exist together only on page 180; case 1
				// reads the background and foreground bars, which exist on pages 150 and 180.
				int alphaBg = alphaBgSeekBar.getProgress();
				int alphaFg = alphaFgSeekBar.getProgress();
				int alphaText = alphaTextSeekBar.getProgress();
				
				// Stored alpha is the inverse of slider progress: progress 30 is stored as 70, and
				// progress 0 as 100.
				ThemeConfig.setCellAlpha(100 - alphaBg);
				ThemeConfig.setCellFgAlpha(100 - alphaFg);
				ThemeConfig.setCellTextAlpha(100 - alphaText);
				break;
			case 1:
				// Case 1 writes to AppPrefs instead of ThemeConfig and ignores the text bar.
				alphaBg = alphaBgSeekBar.getProgress();
				alphaFg = alphaFgSeekBar.getProgress();
				
				launcherPrefs.setAppBgAlpha(100 - alphaBg);
				launcherPrefs.setAppFgAlpha(100 - alphaFg);
				break;
			}
		}
		
		// The values are written before the base class is destroyed, while the slider views are
		// still held in the fields.
		super.onDestroy();
	}
}
