/*
 * Builds a horizontal row of icon, title, subtitle and arrow. The title's weight of 1 lets it take
 * whatever width the other three leave, and the public fields let callers set each part's content
 * directly.
 */
package com.solrano.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrano.common.util.ViewUtil;

public class ItemHintView extends LinearLayout {
	
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public ImageView arrow;

	public ItemHintView(Context context) {
		this(context, null);
	}

	public ItemHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void initViews() {
		Context context = getContext();
		setGravity(Gravity.CENTER);
		int padding = (int) ViewUtil.dipToPx(context, 15);
		setPadding(padding, padding, padding, padding);
		
		// ICON
		icon = new ImageView(context);
		ViewGroup.LayoutParams params = ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		icon.setLayoutParams(params);
		addView(icon);
		
		// TITLE
		title = new TextView(context);
		params = ViewUtil.createWeightedLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		title.setLayoutParams(params);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextColor(0xff4e5672);
        title.setTextSize(16);
		title.setSingleLine();
		// Marquee scrolling runs only while the TextView is selected or focused.
		title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		addView(title);
		
		// SUBTITLE
		subtitle = new TextView(context);
		params = ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		subtitle.setLayoutParams(params);
		subtitle.setTextSize(15);
		subtitle.setTextColor(Color.BLACK);
		subtitle.setGravity(Gravity.CENTER);
		addView(subtitle);
		
		// ARROW
		arrow = new ImageView(context);
		params = ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		arrow.setLayoutParams(params);
		addView(arrow);
		
		// Replaces the single colour set above with a ColorStateList built by ViewUtil.
		title.setTextColor(ViewUtil.createColorStateList(-1,-1,-1, 0xff4e5672, Color.GRAY));
		// Keeps the subtitle at least 50 px wide even when it has no text.
		subtitle.setMinWidth(50);
		// Overrides the 15 dp padding applied at the start, so the final padding is 2, 12, 2 and 7
		// px.
		setPadding(2, 12, 2, 7);
	}
	
	@Override
	public void setMinimumHeight(int minHeight) {
		super.setMinimumHeight(minHeight);
	}
}
