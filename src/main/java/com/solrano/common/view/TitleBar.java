/*
 * Horizontal title bar built in code from three slots: a left container with a button, a weighted
 * center container with a button, and a right frame that stacks a button over a small hidden
 * progress bar. Each button's text color comes from a named color resource when one exists,
 * otherwise from a shared default, and setTextSize and setTextColor later push one value to all
 * three buttons. The child views are public fields, so callers set text, listeners and visibility
 * on them directly.
 */
package com.solrano.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solrano.common.config.Dimens;
import com.solrano.common.util.ViewUtil;

/**
 * 标题栏组件
 */
public class TitleBar extends LinearLayout{

	public LinearLayout leftContainer;
	public Button leftButton;
	
	public LinearLayout centerContainer;
	public Button centerButton;	//居中文本
	
	public FrameLayout rightContainer;
	public Button rightButton;
	public ProgressBar progressBar;
	
	/**
	 * Size in scaled pixels, as TextView.setTextSize(float) reads it; setTextSize compares against
	 * it to skip redundant updates.
	 */
	private float textSize;
	private ColorStateList textColors;
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context,attrs);
		// Both defaults must be set before initViews, which reads them for each button.
		textColors = ColorStateList.valueOf(0xffffffff);
		textSize = 16;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The background drawable id is resolved by ViewUtil.getDrawableResId from the name in
		// Dimens.titleBarBackground.
		setBackgroundResource(ViewUtil.getDrawableResId(getContext(), Dimens.titleBarBackground));
		initViews();
	}
	
	public TitleBar(Context context) {
		this(context,null);
	}
	
	
	void initViews(){
		Context context = getContext();
		
		leftContainer = new LinearLayout(context);
		leftContainer.setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		leftContainer.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		{
			leftButton = new Button(context);
			leftButton.setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			// An id above 0 means the app defines title_bar_c_left, and that color wins over
			// textColors; otherwise the default applies.
			int id = ViewUtil.getResourceId(context,"title_bar_c_left","color");
			if(id>0)
				leftButton.setTextColor(getContext().getResources().getColor(id));
			else
				leftButton.setTextColor(textColors);
			leftButton.setTextSize(textSize);
			// Clears the button's own background so only its text shows on the bar.
			leftButton.setBackgroundResource(0);
			leftContainer.addView(leftButton);
		}
		
		centerContainer = new LinearLayout(context);
		// Weight 1 gives the center slot all width left after the two wrap-content side slots, so
		// its button is centered between them.
		centerContainer.setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f));
		centerContainer.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		{
			centerButton = new Button(context);
			centerButton.setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			// Same lookup as the left button, using the title_bar_c_center color name.
			int id = ViewUtil.getResourceId(context,"title_bar_c_center","color");
			if(id>0)
				centerButton.setTextColor(getContext().getResources().getColor(id));
			else
				centerButton.setTextColor(textColors);
			centerButton.setTextSize(textSize);
			centerButton.setBackgroundResource(0);
			centerContainer.addView(centerButton);
		}
		
		rightContainer = new FrameLayout(context);
		rightContainer.setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		{
			rightButton = new Button(context);
			rightButton.setLayoutParams(ViewUtil.createFrameLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
			// Same lookup as the left button, using the title_bar_c_right color name.
			int id = ViewUtil.getResourceId(context,"title_bar_c_right","color");
			if(id>0)
				rightButton.setTextColor(getContext().getResources().getColor(id));
			else
				rightButton.setTextColor(textColors);
			rightButton.setTextSize(textSize);
			rightButton.setBackgroundResource(0);
			rightContainer.addView(rightButton);
			
			// The small progress style is passed as the default style attribute.
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progressBar.setLayoutParams(ViewUtil.createFrameLayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER));
			// INVISIBLE rather than GONE, so the bar is still measured and showing it later does
			// not change the frame's size.
			progressBar.setVisibility(View.INVISIBLE);
			// Added after the button, so it is drawn on top of it at the frame's center.
			rightContainer.addView(progressBar);
		}
		
		// The order of addView sets the left-to-right placement of the three slots.
		addView(leftContainer);
		addView(centerContainer);
		addView(rightContainer);
	}
	
	/**
	 * 设置所有按钮文本大小
	 */
	public void setTextSize(float textSize){
		if(this.textSize!=textSize){
			this.textSize = textSize;
			leftButton.setTextSize(this.textSize);
			centerButton.setTextSize(this.textSize);
			rightButton.setTextSize(this.textSize);
		}
	}
	
	/**
	 * 设置所有按钮文本颜色
	 * @param color
	 */
	public void setTextColor(int color){
		setTextColor(ColorStateList.valueOf(color));
	}
	
	public void setTextColor(ColorStateList colors){
		// Replaces any per-button colors taken from resources in initViews, for all three buttons.
		textColors = colors;
		leftButton.setTextColor(textColors);
		centerButton.setTextColor(textColors);
		rightButton.setTextColor(textColors);
	}

}
