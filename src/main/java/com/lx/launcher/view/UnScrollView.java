/*
 * The vertical ScrollView counterpart with the same touch rules: down and move return false
 * without calling the superclass, up and cancel call performClick and return true, and every other
 * action is handled by ScrollView.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnScrollView extends android.widget.ScrollView
{
	public UnScrollView(Context context, AttributeSet attributeset, int defStyle)
	{
		super(context, attributeset, defStyle);
	}
	
	public UnScrollView(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
	}
	
	public UnScrollView(Context context)
	{
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent motionevent)
	{
		boolean flag;
		switch (motionevent.getAction())
		{
		default:
			flag = super.onTouchEvent(motionevent);
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			flag = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			performClick();
			flag = true;
			break;
		}
		return flag;
	}
}
