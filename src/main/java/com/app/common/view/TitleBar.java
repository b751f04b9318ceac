/*
 * Builds a horizontal bar in code: a borderless back button with white text on the left, and a
 * centre layout holding a single-line white title. The fields are public, so screens can attach
 * listeners to the button or replace the centre content directly.
 */
package com.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.config.ResourceNames;
import com.app.common.util.LayoutUtils;

/**
 * 标题栏：左侧返回按钮，中间标题（centerLayout 可整体替换）
 */
public class TitleBar extends LinearLayout {

	public Button backButton;

	public LinearLayout centerLayout;

	public TextView titleView;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int bgId = LayoutUtils.getDrawableId(context, ResourceNames.titleBarBgName);
		// Only a positive id is applied, so a lookup that yields 0 leaves the bar without a
		// background.
		if (bgId > 0) {
			setBackgroundResource(bgId);
		}

		backButton = new Button(context);
		backButton.setBackgroundResource(0);
		backButton.setTextColor(Color.WHITE);
		addView(backButton, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		centerLayout = new LinearLayout(context);
		centerLayout.setGravity(Gravity.CENTER);
		// A width of 0 with weight 1 gives the centre layout all the space the back button leaves,
		// so the title is centred in that remaining space.
		addView(centerLayout, LayoutUtils.createLinearLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setSingleLine();
		centerLayout.addView(titleView, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * @param icon 标题左侧图标，可为null
	 * @param title 标题文本
	 * @param backText 返回按钮内容，为空时隐藏返回按钮
	 */
	public void setTitleContent(Drawable icon, String title, CharSequence backText) {
		titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		titleView.setText(title);
		backButton.setText(backText);
		// Both null and an empty text hide the button completely (GONE), so the centre layout
		// widens to the full bar.
		backButton.setVisibility(backText == null || backText.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
