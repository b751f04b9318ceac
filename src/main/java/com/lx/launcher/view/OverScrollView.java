/*
 * Wraps every child in a vertical LinearLayout padded by a sixth of the screen height above and
 * below, so the scroll range reaches into empty room at both ends. The rest position runs from the
 * top padding to the last point before the bottom padding. Releases go through springBack, which
 * animates back into that range, and flings are clamped to it. Both run on the class's own
 * Scroller, advanced by the posted FlingRunnable rather than ScrollView's own fling.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * ScrollView that can be pulled past either end. The content added to it is wrapped in
 * contentView, whose top and bottom padding is the room to pull into; at rest the view scrolls to
 * contentView's top padding, and after a release beyond either end it springs back there.
 */
public class OverScrollView extends ScrollView {

	Scroller scroller;
	View contentView;
	private boolean firstLayout = true;

	public OverScrollView(Context context) {
		super(context);
		scroller = new Scroller(context, new DecelerateInterpolator());
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		// On a 1920 px screen this gives 320 px of pull room at each end.
		int pad = context.getResources().getDisplayMetrics().heightPixels / 6;
		wrapper.setPadding(0, pad, 0, pad);
		contentView = wrapper;
		// super.addView is called directly, because this class's addView overrides send children
		// into contentView.
		super.addView(contentView, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		((ViewGroup) contentView).addView(child, params);
		// Posted, so the task runs after addView returns instead of inside it.
		post(new ScrollToTopTask(this));
	}

	@Override
	public void addView(View child) {
		((ViewGroup) contentView).addView(child);
		post(new ScrollToTopTask(this));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only the first layout posts the initial positioning.
		if (firstLayout) {
			firstLayout = false;
			post(new ScrollToTopRunnable(this));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A finger put down stops a running fling or spring back and takes the gesture, as it
		// does with ScrollView's own fling.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && !scroller.isFinished()) {
			scroller.forceFinished(true);
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// super runs first, so a fling it starts on release is already running when springBack
		// checks; the position is then still in range and the fling is kept.
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			springBack();
		}
		return handled;
	}

	@Override
	public void fling(int velocityY) {
		// A fling would end in the padding; the spring back takes its place.
		if (!springBack()) {
			int top = contentView.getPaddingTop();
			// The last rest position before the bottom padding, never above top: content of 2000
			// px with 320 px padding in a 1000 px view gives 680.
			int bottom = Math.max(top, contentView.getHeight() - contentView.getPaddingBottom() - getHeight());
			scroller.forceFinished(true);
			// The fling is bounded to the rest range, so it never ends in the padding.
			scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, top, bottom);
			post(new FlingRunnable(this));
		}
	}

	/**
	 * Starts the bounce when the view rests in the top or bottom padding; false when it does not.
	 */
	private boolean springBack() {
		int top = contentView.getPaddingTop();
		int bottom = Math.max(top, contentView.getHeight() - contentView.getPaddingBottom() - getHeight());
		int y = getScrollY();
		// The nearest rest position: y 100 with top 320 gives 320, scrolled there over 300 ms.
		int target = y < top ? top : (y > bottom ? bottom : y);
		if (target == y) {
			return false;
		}
		scroller.forceFinished(true);
		scroller.startScroll(0, y, 0, target - y, 300);
		post(new FlingRunnable(this));
		return true;
	}
}
