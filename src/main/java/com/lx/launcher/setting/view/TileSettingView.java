/*
 * Builds the editing screen for one launcher tile (IndexedCell) and keeps it in step with that
 * cell. The constructor inflates a content layout and a title layout, wires the rows and buttons
 * to listeners, and places the content inside the title's scroll view. Listeners start picker
 * activities with request codes; onActivityResult writes each result into the shared cell, while
 * the size, position, alpha and mode subtitles are only refreshed in onResume. isChanged compares
 * the cell's toString against a snapshot taken at construction. The listener classes in this
 * package reach directly into the package-visible fields activity, context, tileInfo and
 * deleteBtn.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.model.IndexedCell;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.ColorNameResolver;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher.view.SettingLinear;
import com.lx.launcher8pro2.R;

/**
 * 编辑特殊功能应用项的设置界面
 */
public class TileSettingView implements ThemeDetailPage {
	
	//第二个标题区域，主要功能是微调和删除菜单
	private View titleView = null;
	
	//设置界面的滚动视图
	private ScrollView scrollView = null;
	
	//更多按钮，点击后切换删除按钮的显示
	private ImageView moreBtn;
	
	//确认按钮
	private TextView confirmBtn;
	
	//取消按钮
	private TextView cancelBtn;
	
	//配置文件信息
	private LauncherPrefs themeConfig = null;
	
	//原始的参数快照，比较本区域的内容是否有变化数据
	private String originalSnapshot = null;
	
	//方向信息，这里相当于常量
	private String[] gravityNames = null;
	
	//背景色信息
	private int defaultBgColor = Color.WHITE;
	
	//颜色变化值记录，用于判断是否进行更新
	private int lastBgColor = -2;
	
	//位置变化值记录，用于判断是否进行更新
	private int lastPicPosition = -1;
	
	//前景色透明度记录，用于判断是否进行更新
	private int lastFgAlpha = -1;
	
	//背景色透明度记录，用于判断是否进行更新
	private int lastBgAlpha = -1;
	
	//文字颜色透明度记录，用于判断是否进行更新
	private int lastTxAlpha = -1;
	
	//功能的设置对象
	protected IndexedCell tileInfo = null;
	
	//上下文环境
	protected Context context = null;
	
	//当前Activity对象
	protected Activity activity = null;
	
	//内容显示的视图
	protected View contentView = null;
	
	//图标图片
	protected ImageView iconImg = null;
	
	//选择图标按钮，结果同本区同区域点击
	protected Button selectIconBtn = null;
	
	//选择图标区域容器
	protected FrameLayout selectIcon = null;
	
	//存储图标的容器，主要是用于设置背景色
	protected LinearLayout iconImgBg = null;
	
	//应用名称显示及设置的条目信息
	protected SettingLinear appNameLinear = null;
	
	//图标位置调整的条目信息
	protected SettingLinear picPositionLinear = null;
	
	//设置控件大小的条目信息
	protected SettingLinear tileSizeLinear = null;
	
	//设置绑定应用的条目信息
	protected SettingLinear bindingAppLinear = null;
	
	//设置背景颜色的条目信息
	protected SettingLinear tileBgColorLinear = null;
	
	//设置透明度的条目信息
	protected SettingLinear tileBgTransparentLinear = null;
	
	//设置特殊功能的条目信息
	protected SettingLinear tileShowFuncLinear = null;
	
	//设置点亮图标的条目信息
	protected SettingLinear tileSecondPicLinear = null;
	
	//点击删除的按钮，属于微调菜单，点击扩展按钮后才能显示
	protected TextView deleteBtn = null;
	
	//切屏点亮功能的打开模式的条目信息
	protected SettingLinear tileOpenModeLinear = null;
	
	//点亮屏幕或呼吸灯
	protected SettingLinear tileLightModeLinear = null;
	
	//常亮、1分钟、5分钟等
	protected SettingLinear tileLightLongLinear = null;
	
	/**
	 * 功能的点击事件监听器对象，多个条目共用
	 */
	private View.OnClickListener clickListener = new TileOptionClickListener(this);

	/**
	 * 初始化
	 * @param act 本Activity或父Activity对象
	 * @param tileInfo 当前用户编辑的应用信息
	 */
	public TileSettingView(Activity act, IndexedCell tileInfo) {
		this.activity = act;
		this.context = act;
		this.tileInfo = tileInfo;
		// The snapshot is taken before any edit, so isChanged reports a change only when toString
		// differs. Editing a value and then setting it back counts as unchanged.
		originalSnapshot = tileInfo.toString();
		
		// Both layouts are inflated without a parent; contentView is placed under titleView's
		// scroll view at the end of the constructor.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_tile_setting_wp8, null);
		titleView = LayoutInflater.from(context).inflate(R.layout.layout_set_item_title_wp8, null);
		
		themeConfig = new LauncherPrefs(context);
		
		gravityNames = context.getResources().getStringArray(R.array.text_gravity);
		
		// The order matters here: themeConfig and gravityNames must already be set, because
		// initViews reads the theme mode and initSettings indexes gravityNames. initViews must
		// also run first, since initSettings uses the views it looks up.
		initViews();
		initSettings();
		
		scrollView = (ScrollView) titleView.findViewById(R.id.scroll_view);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		
		// A ScrollView accepts only one direct child, so it is emptied before contentView is
		// added.
		scrollView.removeAllViews();
		scrollView.addView(contentView);
	}
	
	/**
	 * resume
	 */
	@Override
	public void onResume(){
		updateButtonIcons();
		// The background is repainted only when backColor differs from the last value applied.
		// After case 1 of onActivityResult stores a new color, the next onResume picks it up.
		if(lastBgColor != tileInfo.backColor){
			// A backColor of -1 means no custom color was chosen, so the theme color loaded in
			// initSettings is shown instead.
			if( tileInfo.backColor == -1 ){
				iconImgBg.setBackgroundColor(defaultBgColor);
			}else{
				iconImgBg.setBackgroundColor(tileInfo.backColor);
			}
			lastBgColor = tileInfo.backColor;
		}
		
		int displayMode = tileInfo.getGravityNibble0();
		
		// The icon background is inset inside a square of 120 dimension units converted to pixels,
		// so that it matches the tile's aspect ratio. For example, with spanX 2, spanY 1 and 240
		// pixels, the top and bottom margins are 60 each, which leaves a 240 by 120 area.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		float[] f = computeMargins(LayoutUtils.dimensionToPixels(context, 120.0f),
				LayoutUtils.dimensionToPixels(context, 120.0f));
		params.setMargins((int)f[0], (int)f[1],
				(int)f[2], (int)f[3]);
		iconImgBg.setLayoutParams(params);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17);
		//0：居中，2：适应，其他：拉伸
		if(displayMode == 0){
			iconImg.setScaleType(ScaleType.FIT_CENTER);
			// The margin shrinks as the tile grows, because it is divided by the span. For a 20
			// pixel margin, the 0.5 makes it 20.5; it then truncates to 20 for a span of 1 and to
			// 10 for a span of 2.
			float p = LayoutUtils.dimensionToPixels(context, 10) + 0.5f;
			lp.setMargins((int)(p / tileInfo.spanX), (int)(p / tileInfo.spanY),
					(int)(p / tileInfo.spanX), (int)(p / tileInfo.spanY));
		}else if(displayMode == 2) {
			iconImg.setScaleType(ScaleType.FIT_CENTER);
			lp.setMargins(10, 10, 10, 10);
		}else{
			iconImg.setScaleType(ScaleType.FIT_XY);
			lp.setMargins(0, 0, 0, 0);
		}
		iconImg.setLayoutParams(lp);
		
		// The position subtitle is rewritten only when the display mode changes. lastPicPosition
		// starts at -1, so the first call sets it whenever the stored mode is not -1.
		if(lastPicPosition != displayMode){
			if(displayMode == 0){
				picPositionLinear.setSubtitle(activity.getString(R.string.center),0, 0);
			}else if(displayMode == 2) {
				picPositionLinear.setSubtitle(activity.getString(R.string.fit),0, 0);
			}else{
				picPositionLinear.setSubtitle(activity.getString(R.string.extrude),0, 0);
			}
			lastPicPosition = displayMode;
		}
		
		// A null icon keeps whatever image the view already shows.
		if(tileInfo.icon != null){
			iconImg.setImageBitmap(tileInfo.icon);
		}
		
		//点亮功能
		if( (tileInfo.cellType & 0xfff) == 32 ){
			tileShowFuncLinear.setVisibility(View.GONE);
			tileSecondPicLinear.setTitle(activity.getString(R.string.light_icon_text), 0, 0);
			if(tileInfo.icon2 != null){
				tileSecondPicLinear.setIconBitmap(tileInfo.icon2, defaultBgColor);
			}else{
				tileSecondPicLinear.setIconResource(R.drawable.icon_cell_light, defaultBgColor);
			}
			tileSecondPicLinear.setOnClickListener(clickListener);
			tileSecondPicLinear.setVisibility(View.VISIBLE);
		}
		
		int fgAlpha = tileInfo.getAlphaByte1();
		int bgAlpha = tileInfo.getAlpha();
		int txAlpha = tileInfo.getAlphaByte2();
		// The alpha subtitle is rebuilt when any of the three stored alphas differs from the
		// values last shown. The initial -1 values make the first call rebuild it whenever the
		// stored alphas are not -1.
		if(lastFgAlpha != fgAlpha || lastBgAlpha != bgAlpha || lastTxAlpha != txAlpha){
			//计算百分比
			int b = 100 - bgAlpha * 100 / 255;
			int fg = 100 - fgAlpha * 100 / 255;
			int t = txAlpha * 100 / 255;
			// The increment undoes integer truncation for text values between the ends. Picking
			// 50% in case 7 stores 127, and 127*100/255 is 49, which is bumped back to 50. The
			// values 0 and 255 map exactly to 0% and 100%, so they are left alone.
			if(t > 0 && t < 100){
				t++;
			}
			tileBgTransparentLinear.setSubtitle(activity.getString(R.string.bg)+b+"% "+
					activity.getString(R.string.fg)+fg+"% "+activity.getString(R.string.tx)+t+"%", 0, 0);
			lastFgAlpha = fgAlpha;
			lastBgAlpha = bgAlpha;
			lastTxAlpha = txAlpha;
		}
		
		// The size is re-read on every call, because case 4 can change the spans through
		// setSpanPacked.
		tileSizeLinear.setSubtitle(String.valueOf(tileInfo.spanX)+"*"+String.valueOf(tileInfo.spanY), 0, 0);
		
		tileOpenModeLinear.setTitle(activity.getString(R.string.opening_mode), 0, 0);
		// The fields screen, rowIndex and colIndex hold the picks from requests 33, 34 and 35.
		// Here screen 1 selects pop-page opening, and any other value selects opening on tile
		// click.
		if(tileInfo.screen == 1){
			tileOpenModeLinear.setSubtitle(activity.getString(R.string.pop_page_open), 0, 0);
		}else{
			tileOpenModeLinear.setSubtitle(activity.getString(R.string.click_tile_open), 0, 0);
		}
		
		tileLightModeLinear.setTitle(activity.getString(R.string.light_mode), 0, 0);
		if(tileInfo.rowIndex == 1){
			tileLightModeLinear.setSubtitle(activity.getString(R.string.light_screen), 0, 0);
		}else{
			tileLightModeLinear.setSubtitle(activity.getString(R.string.light_led), 0, 0);
		}
		
		tileLightLongLinear.setTitle(activity.getString(R.string.light_long), 0, 0);
		// Values 1 to 4 choose a timed shutoff. The value 5 and any unknown value fall through to
		// keep open; for example, case 35 defaults to 2, which shows the one-minute text.
		switch(tileInfo.colIndex){
		case 1:
			tileLightLongLinear.setSubtitle(activity.getString(R.string.close_30_sec), 0, 0);
			break;
		case 2:
			tileLightLongLinear.setSubtitle(activity.getString(R.string.close_1_min), 0, 0);
			break;
		case 3:
			tileLightLongLinear.setSubtitle(activity.getString(R.string.close_3_min), 0, 0);
			break;
		case 4:
			tileLightLongLinear.setSubtitle(activity.getString(R.string.close_5_min), 0, 0);
			break;
		case 5:
		default:
			tileLightLongLinear.setSubtitle(activity.getString(R.string.keep_open), 0, 0);
			break;
		}
	}
	
	/**
	 * activity result的回调函数
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result or a missing intent leaves the cell untouched.
		if(resultCode != Activity.RESULT_OK || data == null){
			return false;
		}
		
		// The crop request codes 12345 and 22345 are handled first, and they are the only path
		// that returns true. The switch cases below update tileInfo and still end at the final
		// return of false.
		if(handleCropResult(requestCode, resultCode, data)){
			return true;
		}
		
		/*处理各设置页面返回的结果*/
		switch (requestCode) {
		case 6: //文字设置
		{
			int tmpGrv = data.getIntExtra("text_gravity", 0);
			tileInfo.setGravityNibble8(tmpGrv);
			int tmpCol = data.getIntExtra("text_color", Color.WHITE);
			tileInfo.textColor = tmpCol;
			String name = data.getStringExtra("text_name");
			// A null or empty name keeps the current title, so the picker cannot blank it.
			if(name != null && !"".equals(name)){
				tileInfo.title = name;
			}
			String txt = (tileInfo.title == null)?activity.getString(R.string.none):tileInfo.title;
			// The modulo keeps an out-of-range gravity nibble inside gravityNames. initSettings
			// and case 1 use the same format.
			appNameLinear.setSubtitle(txt + " "
					+ gravityNames[tileInfo.getGravityNibble8() % gravityNames.length]
					+ " "+ColorNameResolver.getInstance().getColorName(tileInfo.textColor), 
					0, Color.parseColor("#31b2e7"));
			// -1 means the picker did not send a special text type, and the current nibble24 is
			// kept.
			int txtType = data.getIntExtra("special_fun_text_type", -1);
			if(txtType != -1){
				tileInfo.setGravityNibble24(txtType);
			}
			break;
		}
		case 5: //图标位置
		{
			// A missing position defaults to 0, which onResume renders as centered.
			int pos = data.getIntExtra("extral_value", 0);
			tileInfo.setGravityNibble0(pos);
			break;
		}
		case 3: //图标设置
		{
			int alignType = data.getIntExtra("extral_value", -1);
			
			// The bitmap is looked for first in the return-data parcel and then through
			// LauncherUtil. If neither yields one, the icon is loaded from the asset path in
			// extral_info.
			Bitmap bitmap = data.getParcelableExtra("return-data");
			if(bitmap==null){
		    	bitmap = LauncherUtil.getBitmapFromIntent(data);
		    }
			if(bitmap != null){
	        	tileInfo.icon = bitmap;
	        	// iconType records the source of the icon: 0 for a bitmap passed back directly, 1
	        	// for an asset loaded from iconPath.
	        	tileInfo.iconType = 0;
	        }else{
				String path = data.getStringExtra("extral_info");
				tileInfo.iconPath = path;
				tileInfo.icon = LauncherUtil.loadAssetBitmap(context, path);
				tileInfo.iconType = 1;
			}
			// -1 means no alignment came back, and the current display mode is kept.
			if(alignType != -1){
				tileInfo.setGravityNibble0(alignType);
			}
			break;
		}
		case 4: //大小设置
		{
			
			// The value goes to setSpanPacked unchanged, the same value SizeClickListener sent as
			// extral_info.
			int flagType = data.getIntExtra("extral_info", 0x10001);
			tileInfo.setSpanPacked(flagType);
			
			break;
		}
		case 1: //颜色设置
		{
			// The changeid extra tells which row asked for the color. A text color refreshes the
			// app name subtitle at once. A background color refreshes the swatch and subtitle, and
			// onResume repaints the icon background later. Any other id is ignored.
			int changeId = data.getIntExtra("changeid", 0);
			int color = data.getIntExtra("extral_value", -1);
			String colorName = data.getStringExtra("extral_name");
			if(changeId == R.id.act_edit_cell_choose_textcolor_layout){
				tileInfo.textColor = color;
				String txt = (tileInfo.title == null)?activity.getString(R.string.none):tileInfo.title;
				appNameLinear.setSubtitle(txt + " "
						+ gravityNames[tileInfo.getGravityNibble8() % gravityNames.length]
						+ " "+ColorNameResolver.getInstance().getColorName(tileInfo.textColor), 
						0, Color.parseColor("#31b2e7"));
			}else if(changeId == R.id.act_edit_cell_choose_bgcolor_layout){
				tileInfo.backColor = color;
				tileBgColorLinear.setBottomColorView(color);
				tileBgColorLinear.setSubtitle(colorName, 0, 0);
			}
			
			break;
		}
		case 7: //透明度设置
		{
			int bgAlpha = data.getIntExtra("extral_value", 100);
			int fgAlpha = data.getIntExtra("extral_value1", 100);
			int txAlpha = data.getIntExtra("extral_value2", 100);
			
			// Background and foreground percentages are inverted, so 100% transparency stores
			// alpha 0 and 0% stores 255. Text is stored directly, so 30% becomes 30*255/100 = 76.
			// A missing extra defaults to 100%.
			int a = 255 - bgAlpha * 255 / 100;
			tileInfo.setAlpha(a);
			
			a = 255 - fgAlpha * 255 / 100;
			tileInfo.setAlphaByte1(a);
			
			a = txAlpha * 255 / 100;
			tileInfo.setAlphaByte2(a);
			
			break;
		}
		case 9: //点亮图标
		{
			// The second icon follows the same lookup order as case 3. It stores no path or
			// iconType.
			Bitmap bitmap = data.getParcelableExtra("return-data");
			if(bitmap==null){
		    	bitmap = LauncherUtil.getBitmapFromIntent(data);
		    }
			if(bitmap != null){
				tileInfo.icon2 = bitmap;
			}else{
				String path = data.getStringExtra("extral_info");
				tileInfo.icon2 = LauncherUtil.loadAssetBitmap(context, path);
			}
			break;
		}
		case 33: //打开模式
		{
			// Cases 33 to 35 store the picked item index in screen, rowIndex and colIndex.
			// onResume turns these into the open mode, light mode and duration subtitles.
			int screen = data.getIntExtra("item", 0);
			tileInfo.screen = screen;
			break;
		}
		case 34: //点亮模式
		{
			int row = data.getIntExtra("item", 0);
			tileInfo.rowIndex = row;
			break;
		}
		case 35: //点亮时长
		{
			int col = data.getIntExtra("item", 2);
			tileInfo.colIndex = col;
			break;
		}
		default:
			break;
		}
		
		return false;
	}
	
	@Override
	public boolean isChanged() {
		// When the cell differs from the snapshot, a confirmation dialog is shown and true is
		// returned. Its OK button finishes with the cell in the result, and its cancel button
		// finishes with RESULT_CANCELED.
		if(!originalSnapshot.equals(tileInfo.toString())){
			MessageDialog dlg = new MessageDialog(context);
			dlg.setTitle(context.getString(R.string.warning))
			.setMessage(context.getString(R.string.warning_msg_edit_tile))
			.setPositiveButton(context.getString(R.string.ok),
					new ConfirmClickListener(this))
			.setNegativeButton(context.getString(R.string.cancel),
					new CancelClickListener(this))
			.show();
			return true;
		}
		return false;
	}
	
	@Override
	public LinearLayout[] getPanels(){
		return null;
	}

	@Override
	public View getView2() {
		return titleView;
	}

	@Override
	public void loadContent() {
		
	}
	
	/**
	 * 初始化各个区域，包括标题子菜单、内容区域
	 */
	private void initViews(){
		iconImg = (ImageView) contentView.findViewById(R.id.icon_img);
		selectIconBtn = (Button) contentView.findViewById(R.id.select_icon_btn);
		selectIcon = (FrameLayout) contentView.findViewById(R.id.select_icon);
		
		iconImgBg = (LinearLayout) contentView.findViewById(R.id.icon_img_bg);
		
		appNameLinear = (SettingLinear) contentView.findViewById(R.id.app_name_linear);
		picPositionLinear = (SettingLinear) contentView.findViewById(R.id.pic_position_linear);
		tileSizeLinear = (SettingLinear) contentView.findViewById(R.id.set_tile_size);
		bindingAppLinear = (SettingLinear) contentView.findViewById(R.id.binding_app);
		tileBgColorLinear = (SettingLinear) contentView.findViewById(R.id.tile_bg_color);
		tileBgTransparentLinear = (SettingLinear) contentView.findViewById(R.id.tile_bg_transparent);
		
		tileShowFuncLinear = (SettingLinear) contentView.findViewById(R.id.tile_show_func);
		tileSecondPicLinear = (SettingLinear) contentView.findViewById(R.id.tile_second_pic);
		
		tileOpenModeLinear = (SettingLinear) contentView.findViewById(R.id.tile_open_mode);
		tileLightModeLinear = (SettingLinear) contentView.findViewById(R.id.tile_light_mode);
		tileLightLongLinear = (SettingLinear) contentView.findViewById(R.id.tile_light_long);
		
		// The delete, confirm, cancel and more buttons live in titleView, not in contentView.
		deleteBtn = (TextView) titleView.findViewById(R.id.delete_btn);
		
		confirmBtn = (TextView) titleView.findViewById(R.id.confirm_btn_text);
		cancelBtn = (TextView) titleView.findViewById(R.id.cancel_btn_text);
		
		moreBtn = (ImageView) titleView.findViewById(R.id.show_content_linear);
		// The more button only toggles the delete button, and DeleteToggleClickListener enforces
		// the launch intent's permission.
		moreBtn.setOnClickListener(new DeleteToggleClickListener(this));
		
		LinearLayout confirmBottom = (LinearLayout) titleView.findViewById(R.id.confirm_bottom);
		confirmBottom.setVisibility(View.VISIBLE);
		confirmBottom.setOnClickListener(clickListener);
		// Any non-zero theme mode gets white text on a dark bottom bar, and mode 0 gets black text
		// on a light one. updateButtonIcons picks matching icon variants.
		if(themeConfig.getThemeMode() != 0){
			confirmBtn.setTextColor(Color.WHITE);
			cancelBtn.setTextColor(Color.WHITE);
			deleteBtn.setTextColor(Color.WHITE);
			confirmBottom.setBackgroundColor(Color.parseColor("#313131"));
			selectIcon.setBackgroundColor(Color.parseColor("#313131"));
		}else{
			confirmBtn.setTextColor(Color.BLACK);
			cancelBtn.setTextColor(Color.BLACK);
			deleteBtn.setTextColor(Color.BLACK);
			confirmBottom.setBackgroundColor(Color.parseColor("#dddddd"));
			selectIcon.setBackgroundColor(Color.parseColor("#dddddd"));
		}
		
		//点亮功能的操作
		if( (tileInfo.cellType & 0xfff) == 32 ){
			tileOpenModeLinear.setVisibility(View.VISIBLE);
			tileLightModeLinear.setVisibility(View.VISIBLE);
			tileLightLongLinear.setVisibility(View.VISIBLE);
			tileOpenModeLinear.setOnClickListener(clickListener);
			tileLightModeLinear.setOnClickListener(clickListener);
			tileLightLongLinear.setOnClickListener(clickListener);
		}
		
		// The binding row is always hidden here, even though initSettings still fills in its text
		// and listener.
		bindingAppLinear.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化设置的值，包括是否可点击、变更参数的范围值等等
	 */
	private void initSettings(){
		// This theme color stands in wherever backColor is -1, both here and in onResume.
		defaultBgColor = themeConfig.getThemeColor();
		
		selectIconBtn.setOnClickListener(clickListener);
		selectIcon.setOnClickListener(clickListener);
		
		appNameLinear.setTitle(activity.getString(R.string.apps_name), 0, 0);
		// The subtitle combines the title, or a none label when it is null, with the gravity name
		// and the text color's name.
		appNameLinear.setSubtitle(((tileInfo.title == null)?activity.getString(R.string.none):tileInfo.title)
				+ " " + gravityNames[tileInfo.getGravityNibble8() % gravityNames.length] +
				" "+ColorNameResolver.getInstance().getColorName(tileInfo.textColor), 
				0, Color.parseColor("#31b2e7"));
		appNameLinear.setOnClickListener(new TextStyleClickListener(this));
		
		picPositionLinear.setTitle(activity.getString(R.string.icon_position), 0, 0);
		picPositionLinear.setOnClickListener(clickListener);
		
		tileSizeLinear.setTitle(activity.getString(R.string.set_cell_size), 0, 0);
		tileSizeLinear.setSubtitle(String.valueOf(tileInfo.spanX)+"*"+String.valueOf(tileInfo.spanY), 0, 0);
		// The size row has its own listener, which sends getSpanPacked out under request code 4.
		tileSizeLinear.setOnClickListener(new SizeClickListener(this));
		
		bindingAppLinear.setTitle(activity.getString(R.string.binding_app), 0, 0);
		bindingAppLinear.setSubtitle((tileInfo.appName == null)?"":tileInfo.appName, 0, 0);
		bindingAppLinear.setOnClickListener(clickListener);
		
		tileBgColorLinear.setTitle(activity.getString(R.string.tile_background_color), 0, 0);
		// A backColor of -1 shows the theme default in both the swatch and the color name.
		if(tileInfo.backColor == -1){
			tileBgColorLinear.setBottomColorView(defaultBgColor);
			tileBgColorLinear.setSubtitle(ColorNameResolver.getInstance().getColorName(defaultBgColor), 0, 0);
		}else{
			tileBgColorLinear.setBottomColorView(tileInfo.backColor);
			tileBgColorLinear.setSubtitle(ColorNameResolver.getInstance().getColorName(tileInfo.backColor), 0, 0);
		}
		tileBgColorLinear.setOnClickListener(clickListener);
		
		tileBgTransparentLinear.setTitle(activity.getString(R.string.tile_alpha), 0, 0);
		// These fixed 100% values stay until onResume finds the stored alphas differ from the
		// recorded ones and overwrites the subtitle.
		tileBgTransparentLinear.setSubtitle(activity.getString(R.string.bg)+"100% "+
				activity.getString(R.string.fg)+"100% "+activity.getString(R.string.tx)+"100%", 0, 0);
		tileBgTransparentLinear.setOnClickListener(new AlphaSettingClickListener(this));

		deleteBtn.setOnClickListener(new RemoveTileClickListener(this));
		
		confirmBtn.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * 根据主题更新图标按钮的效果
	 */
	private void updateButtonIcons() {
		// The white (_w) or black (_b) icon variants are chosen to contrast with the bottom bar
		// colored in initViews. They are requested at 48 by 48 under the cache key EditCellAct.
		if(themeConfig.getThemeMode() != 0){
			Bitmap bitmap = BitmapCache.getResourceBitmap(activity, "EditCellAct", R.drawable.more_btn_w, 48, 48, 0);
			moreBtn.setImageBitmap(bitmap);
			Drawable draw = BitmapCache.getResourceDrawable(activity, "EditCellAct", R.drawable.confirm_btn_w, 48, 48, 0);
			confirmBtn.setCompoundDrawables(null, draw, null, null);
			draw = BitmapCache.getResourceDrawable(activity, "EditCellAct", R.drawable.cancel_btn_w, 48, 48, 0);
			cancelBtn.setCompoundDrawables(null, draw, null, null);
		}else{
			Bitmap bitmap = BitmapCache.getResourceBitmap(activity, "EditCellAct", R.drawable.more_btn_b, 48, 48, 0);
			moreBtn.setImageBitmap(bitmap);
			Drawable draw = BitmapCache.getResourceDrawable(activity, "EditCellAct", R.drawable.confirm_btn_b, 48, 48, 0);
			confirmBtn.setCompoundDrawables(null, draw, null, null);
			draw = BitmapCache.getResourceDrawable(activity, "EditCellAct", R.drawable.cancel_btn_b, 48, 48, 0);
			cancelBtn.setCompoundDrawables(null, draw, null, null);
		}
	}
	
	/**
	 * 选择图片操作，失败时改用获取内容并裁剪
	 */
	final void pickImage() {
	    // The gallery picker is tried first and answers under code 12345, which handleCropResult
	    // forwards to cropping. If starting it throws, GET_CONTENT with crop extras is used
	    // instead; its result arrives directly as 22345.
	    try { 
	        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	        activity.startActivityForResult(intent, 12345);
		        
	    } catch (Exception e) { 
	        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
	        intent.setType("image/*");
	        intent.putExtra("crop", "true");
	        int outputSize[] = new int[2];
		    computeCropSize(outputSize);
	        intent.putExtra("outputX", outputSize[0]);
	        intent.putExtra("outputY", outputSize[1]);
	        intent.putExtra("return-data", true);
	        activity.startActivityForResult(intent, 22345); 
	    }
	}
	
	/**
	 * 计算截取图像的尺寸，主要考虑屏幕的尺寸、功能区的大小（宽与高）
	 * @param outputSize 返回宽度和高度的输出值，长度为2的整形数组
	 */
	private void computeCropSize(int[] outputSize){
		int width = 0;
		int height = 0;
		
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The shorter screen side is treated as four cells, and each dimension is scaled by its
		// span. For example, a 1080 by 1920 display with spans 2 and 1 gives 540 by 270.
		int itemSize = Math.min(dm.widthPixels, dm.heightPixels);
		
		Intent intent = activity.getIntent();
        int aspectX = intent.getIntExtra("aspectX", 2);
        int aspectY = intent.getIntExtra("aspectY", 2);
        int spanX = tileInfo.spanX;
        int spanY = tileInfo.spanY;
        width = itemSize * spanX / 4;
        height = itemSize * spanY / 4;
        
        outputSize[0] = width;
        outputSize[1] = height;
	}

	/**
	 * 处理选择图片后的回调事件，继续选择图片
	 * @param requestCode 前面的请求码，选择图片或插入图片
	 * @param resultCode 请求码值
	 * @param data 返回的数据
	 * @return 已处理或未处理
	 */
	protected boolean handleCropResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        Activity act = activity;
        // The result code is checked again here, because this protected method can be called
        // without going through onActivityResult.
        if (resultCode != Activity.RESULT_OK) {
        	return handled;
        }
        
        switch (requestCode) {
            case 12345:
            {
                // The picked image URI goes to CropImage with the computed output size. The
                // cropped result comes back under 22345 and is handled by the next case.
                Uri extras = data.getData();
            	
                Intent it = new Intent(activity, CropImage.class);
                int outputSize[] = new int[2];
			    computeCropSize(outputSize);
                it.putExtra("outputX", outputSize[0]);
            	it.putExtra("outputY", outputSize[1]);
            	
                it.putExtra("return-data", true);
            	it.putExtra( "noFaceDetection", true );
            	it.putExtra( "mJustCrop", true );
            	it.setData(extras);
                activity.startActivityForResult(it, 22345);
                
                handled = true;
                break;
            }
            case 22345:
            {
            	// The bitmap is tried in this order: LauncherUtil on the intent, then MediaStore
            	// by URI. If that throws, the bundle's data extra is used, LauncherUtil is tried
            	// once more, and an asset path is the last resort.
            	Bitmap bitmap = LauncherUtil.getBitmapFromIntent(data);
            	if(bitmap == null){
            		Uri extras = data.getData();
            		try {
            			bitmap = android.provider.MediaStore.Images.Media.getBitmap(activity.getContentResolver(), extras);
            		} catch(Exception ee) {
            			ee.printStackTrace();
            			Bundle b = data.getExtras();
	        			bitmap = (Bitmap) (b.get("data"));
            		}
            	}
            	
            	if(bitmap == null){
            		bitmap = LauncherUtil.getBitmapFromIntent(data);
            	}
            	
            	if(bitmap != null){
					tileInfo.icon = bitmap;
					tileInfo.iconType = 0;
				}else{
					String path = data.getStringExtra("extral_info");
					tileInfo.iconPath = path;
					tileInfo.icon = LauncherUtil.loadAssetBitmap(context, path);
					tileInfo.iconType = 1;
				}
            	
            	// -1 means no position came back with the image, and the current display mode is
            	// kept.
            	int itPos = data.getIntExtra("extral_value", -1);
            	if(itPos != -1){
            		tileInfo.setGravityNibble0(itPos);
            	}
            	
            	handled = true;
            	break;
            }
            default:
                break;
        }
        return handled;
    }
	
	/**
	 * 根据功能区的宽高比计算图标背景的边距
	 * @param width 可用宽度
	 * @param height 可用高度
	 * @return 左、上、右、下的边距
	 */
	private float[] computeMargins(float width, float height){
		// The spans are converted to float so that 1 by 2 gives 0.5 rather than 0 in the ratio
		// tests.
		float spanX = tileInfo.spanX;
		float spanY = tileInfo.spanY;
		float top = 0;
		float right = 0;
		float bottom = 0;
		float left = 0;
		// Wide tiles get equal top and bottom margins, and tall tiles get equal left and right
		// margins, so the area left matches spanX:spanY. For 2 by 1, height/4 on each side leaves
		// half the height, which is 2:1. For 3 by 2, height/6 on each side leaves two thirds,
		// which is 3:2. Ratios not listed, such as 1, keep all margins at zero.
		if(spanX / spanY == 2){
			top = height / 4.0f;
			bottom = height / 4.0f;
		}else if(spanX / spanY == 3){
			top = height / 3.0f;
			bottom = height / 3.0f;
		}else if(spanX / spanY == 4){
			top = height * 3.0f / 8;
			bottom = height * 3.0f / 8;
		}else if(spanX / spanY == 0.5f){
			left = width / 4.0f;
			right = width / 4.0f;
		}else if(spanX / spanY == 0.33333334f){
			left = width / 3.0f;
			right = width / 3.0f;
		}else if(spanX / spanY == 0.25f){
			left = width * 3.0f / 8;
			right = width * 3.0f / 8;
		}else if(spanX / spanY == 1.5f){
			top = height / 6.0f;
			bottom = height / 6.0f;
		}else if(spanX / spanY == 4 / 3.0f){
			top = height / 8.0f;
			bottom = height / 8.0f;
		}else if(spanX / spanY == 0.6666667f){
			left = width / 6.0f;
			right = width / 6.0f;
		}else if(spanX / spanY == 0.75f){
			left = width / 8.0f;
			right = width / 8.0f;
		}
		return new float[]{ left, top, right, bottom };
	}
}
