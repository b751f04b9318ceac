/*
 * Moves its content with scrollTo. Scroll 0 shows the panel fully open, and restScroll's negative
 * value leaves only the top strip on screen. onTouchEvent tracks a drag between those two bounds.
 * On release, settle starts a 300 ms Scroller run that computeScroll plays frame by frame, and
 * tells the activity and LockPanel the new state. setValue must give it a measured LockPanel
 * before it takes any touch.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * The control panel drawer of the lock screen (R.id.ll_switch): its children sit at its bottom,
 * and at rest it is scrolled down so that only the top strip (rl_top, topHeight high) shows
 * (PanelPreDrawListener). Dragging the strip up opens the panel; dragging it down closes it.
 */
public class SlideLinearLayout extends LinearLayout {

	Scroller scroller;
	private LockPanel panel;
	private float downY;
	private int downScrollY;
	private boolean tracking;

	public SlideLinearLayout(Context context) {
		this(context, null);
	}

	public SlideLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setValue(LockPanel panel) {
		this.panel = panel;
	}

	private int restScroll() {
		// A 900 px slide with a 100 px top strip gives -800, which pushes the content 800 px down.
		return -panel.slideHeight + panel.topHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (panel == null || !panel.measured) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only the part of the drawer on screen takes the touch.
			if (getChildCount() == 0 || event.getY() < getChildAt(0).getTop() - getScrollY()) {
				return false;
			}
			// Stops a running settle, so the drag starts where the drawer is now.
			scroller.abortAnimation();
			tracking = true;
			downY = event.getY();
			downScrollY = getScrollY();
			ViewParent parent = getParent();
			if (parent != null) {
				// Keeps the parents, LockLayout among them, from taking this drag over.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			panel.viewPager.setEnabled(false);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (tracking) {
				int y = downScrollY + (int) (downY - event.getY());
				// Held between restScroll and 0. From rest -800, a 300 px pull up gives -500, and
				// pulling further than 800 px stops at 0.
				scrollTo(0, Math.max(restScroll(), Math.min(0, y)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (tracking) {
				tracking = false;
				// Past half way it opens, else it closes.
				boolean open = getScrollY() > restScroll() / 2;
				// With rest at -800, a release at -399 opens and one at -400 closes.
				settle(open);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** Opens (true) or closes the drawer; the date and the unlock hint hide while it is open. */
	void settle(boolean open) {
		int target = open ? 0 : restScroll();
		// Scroller only computes positions; invalidate starts the redraws that run computeScroll.
		scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
		invalidate();
		WPLockAct activity = (WPLockAct) getContext();
		// Read by the activity to hide the date and the hint while the panel is open.
		activity.lockSettings.setPanelOpen(open);
		post(new BrightnessSyncTask(activity));
		if (open) {
			panel.setSlideIcon(2);
		} else {
			panel.restore(false, true);
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each draw; postInvalidate asks for the next frame until the scroller is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
