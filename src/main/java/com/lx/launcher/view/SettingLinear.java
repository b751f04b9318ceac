/*
 * Builds a vertical settings tile: a title row with an optional red dot, above a row that holds
 * either a small color block or an icon next to a subtitle. Every child starts hidden and becomes
 * visible only when its setter is called, so an unset part takes no space. The title colour
 * follows the theme mode read from LauncherPrefs. When the tile is clickable, it plays slide
 * animations on press and release. The color block and icon setters hide each other and indent a
 * subtitle that is already visible, while setSubtitle adds that indent only when the color block
 * shows.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher8pro2.R;

public class SettingLinear extends LinearLayout{
	private Context context = null;// 系统上下文
	private TextView titleView = null;//标题文本
	private TextView subtitleView = null;// 子标题
	private View bottomColorView = null;// 底部颜色块
	private ImageView iconView = null;// 底部图标
	private ImageView dotView;
	
	private LauncherPrefs themeConfig = null;// 系统配置
	/**
	 * Last applied theme mode. -1 means none yet, so the first applyTheme always sets the title
	 * colour; setBottomColorView also reads it.
	 */
	private int themeMode = -1;
	/**
	 * Used both as the outer padding and as the subtitle indent; it is 12 converted by
	 * LayoutUtils.dimensionToPixels and rounded.
	 */
	private int horizontalPadding;

	private Animation showAnimation = null;// 按下动画
	private Animation hideAnimation = null;// 抬起动画

	public SettingLinear(Context context) {
		this(context, null);
	}

	public SettingLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 设置layout属性
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.LEFT);
		horizontalPadding = Math.round(LayoutUtils.dimensionToPixels(context, 12));
		setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);

		// Must exist before initViews, because initViews calls applyTheme, which reads it.
		themeConfig = new LauncherPrefs(context);
		initViews();// 初始化内部控件

		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.translate_in);
		hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.translate_out);
		// Keeps each animation's end position after it finishes, so a pressed tile stays shifted
		// until it is released.
		showAnimation.setFillAfter(true);
		hideAnimation.setFillAfter(true);
	}

	/**
	 * 初始化内部控件
	 */
	private void initViews() {
		titleView = new TextView(context);
		titleView.setTextSize(26);
       
		subtitleView = new TextView(context);
		subtitleView.setTextSize(14);
		subtitleView.setTextColor(Color.parseColor("#a0a0a0"));
		bottomColorView = new View(context);
		iconView = new ImageView(context);
		iconView.setScaleType(ScaleType.FIT_XY);
		
		dotView = new ImageView(context);
		// Sets the title colour before any title text has been given.
		applyTheme();
		layoutViews();
		// 初始化隐藏
		titleView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);
		bottomColorView.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
		dotView.setVisibility(View.GONE);
	}

	/**
	 * 布局内部控件
	 */
	private void layoutViews() {
		LinearLayout layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		// A 10 by 10 dot placed right after the title, with a 2-pixel left margin and a 10-pixel
		// top margin.
		LinearLayout.LayoutParams dotparams= LayoutUtils.createLinearLayoutParams(10, 10);
		dotparams.setMargins(2, 10, 0, 0);
		dotView.setLayoutParams(dotparams);
		layout1.addView(titleView, LayoutUtils.createLinearLayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout1.addView(dotView);
		// 标题
		addView(layout1,
				LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
		

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// 底部颜色块/底部图标
		layout.addView(bottomColorView, new LinearLayout.LayoutParams(25, 25));
		layout.addView(iconView, new LayoutParams(25, 25));
		// 副标题
		layout.addView(subtitleView, LayoutUtils.createLinearLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(layout,
				LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 监听触摸
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 按下/抬起播放动画
		if (isClickable()) {
			// Animations run only when the tile is clickable. ACTION_UP and ACTION_CANCEL both
			// play the release animation, so an interrupted press does not leave the tile shifted.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startAnimation(showAnimation);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startAnimation(hideAnimation);
				break;
			}
		}
		// Always hands the event on to LinearLayout, so click handling still happens.
		return super.onTouchEvent(event);
	}

	/**
	 * 应用主题
	 */
	public void applyTheme() {
		// 只需要设置标题两种颜色
		int themeMode = themeConfig.getThemeMode();
		// Skips the work when the mode has not changed; mode 0 gives a black title and any other
		// mode a white one.
		if (this.themeMode != themeMode) {
			if (themeMode == 0) {
				titleView.setTextColor(Color.BLACK);
			} else {
				titleView.setTextColor(Color.WHITE);
			}
			this.themeMode = themeMode;
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param titleText
	 * @param textSize the title text size
	 */
	public void setTitle(CharSequence titleText, float textSize, int textColor,boolean showDot) {
		// Null text leaves the title untouched, and a size or colour of 0 keeps the current value.
		if (titleText != null) {
			if (textSize != 0)
				titleView.setTextSize(textSize);
			if (textColor != 0)
				titleView.setTextColor(textColor);
			titleView.setText(titleText);
			// 隐藏控件，设置可见
			titleView.setVisibility(View.VISIBLE);
			//红点显示
			if(showDot){
				dotView.setImageResource(R.drawable.point_red);
				dotView.setVisibility(View.VISIBLE);
			}else{
				dotView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * The same as the four-argument form, with the red dot hidden.
	 */
	public void setTitle(CharSequence titleText, float textSize, int textColor){
		setTitle(titleText, textSize, textColor, false);
	}

	/**
	 * 设置副标题
	 * 
	 * @param subtitleText
	 */
	public void setSubtitle(CharSequence subtitleText, float textSize,
			int textColor) {
		// Same rules as setTitle: null text is ignored, and a size or colour of 0 keeps the
		// current value.
		if (subtitleText != null) {
			if (textSize != 0)
				subtitleView.setTextSize(textSize);
			if (textColor != 0)
				subtitleView.setTextColor(textColor);
			subtitleView.setText(subtitleText);
			// 隐藏控件，设置可见
			subtitleView.setVisibility(View.VISIBLE);
			// Indents the subtitle away from a visible color block; a visible icon does not
			// trigger the indent here.
			if(bottomColorView.getVisibility() != View.GONE){
				subtitleView.setPadding(horizontalPadding, 0, 0, 0);
			}
		}
	}

	/**
	 * 设置底部颜色
	 * 
	 * @param color
	 */
	public void setBottomColorView(int color) {
		// Colour 0 shows a translucent block. Black under a non-zero theme, and white under theme
		// 0, get an outlined drawable instead of a flat fill; every other colour is filled
		// directly.
		if(color != 0){
			if(themeMode != 0 && color == Color.BLACK){
				bottomColorView.setBackgroundResource(R.drawable.stroke_white_thin);//白色
			}else if(themeMode == 0 && color == Color.WHITE){
				bottomColorView.setBackgroundResource(R.drawable.stroke_black_thin);//黑色
			}else{
				bottomColorView.setBackgroundColor(color);
			}
		}else{
			bottomColorView.setBackgroundResource(R.drawable.translucent);//透明
		}
		bottomColorView.setVisibility(View.VISIBLE);
		
		// The block and the icon occupy the same slot, so showing one hides the other.
		iconView.setVisibility(View.GONE);
		
		if(subtitleView.getVisibility() != View.GONE){
			subtitleView.setPadding(horizontalPadding, 0, 0, 0);
		}
	}

	/**
	 * 设置底部图标
	 * 
	 * @param bitmap
	 */
	public void setIconBitmap(Bitmap bitmap,int background) {
		// A null bitmap changes nothing, the color block included.
		if (bitmap != null) {
			iconView.setImageBitmap(bitmap);
			iconView.setBackgroundColor(background);
			iconView.setVisibility(View.VISIBLE);
			bottomColorView.setVisibility(View.GONE);
			
			if(subtitleView.getVisibility() != View.GONE){
				subtitleView.setPadding(horizontalPadding, 0, 0, 0);
			}
		}
	}
	public void setIconResource(int resid,int background) {
		// Resource id 0 is ignored; otherwise this behaves like setIconBitmap.
		if (resid != 0) {
			iconView.setImageResource(resid);
			iconView.setBackgroundColor(background);
			iconView.setVisibility(View.VISIBLE);
			bottomColorView.setVisibility(View.GONE);
			
			if(subtitleView.getVisibility() != View.GONE){
				subtitleView.setPadding(horizontalPadding, 0, 0, 0);
			}
		}
	}
}
