package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal strip of tab titles over a ViewPager (act_view_page, act_search). The hosts add
 * one TextView per tab and hide the titles before the current one.
 */
public class TitleLinearLayout extends LinearLayout {

	public TitleLinearLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public TitleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
