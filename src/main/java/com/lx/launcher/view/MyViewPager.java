/*
 * Passes touches to ViewPager only while enabled; a disabled pager lets its pages keep their
 * touches and swallows none itself.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can be locked: while disabled (setEnabled(false)) it neither intercepts nor
 * handles touches, so its pages cannot be swiped.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// false here never takes the gesture from the children.
		if (!isEnabled()) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unhandled touches go back to the parent.
		if (!isEnabled()) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
