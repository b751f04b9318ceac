/*
 * A HorizontalScrollView whose own touch handling leaves out finger scrolling. Down and move
 * events return false without reaching the superclass, up and cancel call performClick and return
 * true, and other actions go to HorizontalScrollView. The scrolling flag is cleared whenever the
 * scroll position changes.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;

public class UnHorizontalScrollView extends HorizontalScrollView
{
	View indicatorView;
	Handler scrollHandler = new AnimationHandler(this);
	Animation slideInAnim;
	Animation slideOutAnim;
	private boolean scrolling = false;
	
	public UnHorizontalScrollView(Context context)
	{
		super(context);
	}
	
	public UnHorizontalScrollView(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
	}
	
	public UnHorizontalScrollView(Context context, AttributeSet attributeset, int defStyle)
	{
		super(context, attributeset, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent motionevent)
	{
		boolean flag;
		// getAction() is unmasked, so pointer events carrying an index in the upper bits fall to
		// the default branch.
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
	
	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop)
	{
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if(scrolling)
			scrolling = false;
	}
}
