/*
 * Stacks the face and whatever lies below it into one column taller than the screen, and moves it
 * by scrolling the layout itself rather than its children. Touch first passes
 * onInterceptTouchEvent, which claims an upward drag only when the layout sits at scroll 0.
 * onTouchEvent then follows the finger, and release chooses a fling to the keyboard, an unlock or
 * a roll back. flingRunnable and ScrollRunnable share scrollStep and isScrolling. scrollBack and
 * flingTo each cancel the other's runnable before posting their own, so only one animation moves
 * the layout, and touches are refused while isScrolling is set.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The lock screen's curtain: child 0 is the lock face, as tall as the screen; child 1 (the
 * password keyboard, or an empty view) lies below it, so the layout is taller than the screen.
 * Dragging the face up and letting go past a third of the way either unlocks (no keyboard: the
 * face flies off the top, then the listener is told) or settles with the keyboard shown. A short
 * drag rolls back (ScrollRunnable).
 */
public class LockLayout extends ViewGroup {

	public interface LockListener {
		/** The face has gone off the top: unlock. */
		void onNotify();

		/** The face has rolled back to its place. */
		void onScrollBack();
	}

	/**
	 * May be null; onScrollFinished checks for that before calling it.
	 */
	LockListener listener;
	/**
	 * Set by scrollBack and flingTo; while true, onTouchEvent returns false and
	 * onInterceptTouchEvent starts no drag.
	 */
	boolean isScrolling;
	/**
	 * Frame counter of the running animation, reset to 0 when one starts or a fling ends;
	 * flingRunnable moves its square each frame, so steps grow 1, 4, 9, 16 px.
	 */
	int scrollStep;
	int scrollRemain;
	/**
	 * One kept instance, so flingTo can cancel a pending roll back with removeCallbacks.
	 */
	Runnable scrollBackRunnable = new ScrollRunnable(this);
	/**
	 * The platform's minimum travel before a move counts as a drag, scaled for the screen density.
	 */
	private final int touchSlop;
	private float downY;
	/**
	 * Scroll at touch down; moves are applied relative to it, so the face stays under the finger.
	 */
	private int downScrollY;
	private boolean dragging;
	/**
	 * Scroll position where the running fling stops, and whether reaching it unlocks.
	 */
	private int flingTarget;
	private boolean flingUnlock;
	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			// Moves up in growing steps, like ScrollRunnable moves down.
			scrollStep++;
			// Clamping the step to what is left makes the last frame land exactly on the target:
			// at step 12 (144 px) with 100 px left, it moves 100.
			int remain = flingTarget - getScrollY();
			int step = Math.min(remain, scrollStep * scrollStep);
			scrollBy(0, step);
			if (getScrollY() < flingTarget) {
				postDelayed(this, 10);
			} else {
				scrollStep = 0;
				// Only an unlocking fling reaches the listener; a fling to the keyboard just stops
				// there.
				if (flingUnlock) {
					post(new NotifyRunnable(LockLayout.this));
				}
				post(new ResetScrollFlagRunnable(LockLayout.this));
			}
		}
	};

	public LockLayout(Context context) {
		this(context, null);
	}

	public LockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setLockListener(LockListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The face is measured exactly one given height (a screen). Later children get at most
			// that much, by their own layout height: WRAP_CONTENT for the keyboard, 0 for the
			// empty placeholder.
			int childHeightSpec = i == 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
					: getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0,
							child.getLayoutParams().height);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
			if (child.getVisibility() != GONE) {
				total += child.getMeasuredHeight();
			}
		}
		// Never shorter than the given height: with no keyboard the layout is one screen, and with
		// a 600 px keyboard under a 1920 px face it is 2520 px.
		setMeasuredDimension(width, Math.max(total, height));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Children stack top to bottom at full width; GONE ones take no room.
			child.layout(0, top, r - l, top + child.getMeasuredHeight());
			top += child.getMeasuredHeight();
		}
	}

	/** Height of what lies below the face: 0 without a keyboard. */
	private int keyboardHeight() {
		// Comes from laid-out heights, so it is 0 before the first layout. With the 0×0
		// placeholder it is also 0, because the layout then equals the face height.
		return getChildCount() > 1 ? getHeight() - getChildAt(0).getHeight() : 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downScrollY = getScrollY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only an upward drag of the face is the lock's; the rest goes to the panel.
			if (!isScrolling && downY - event.getY() > touchSlop && getScrollY() == 0) {
				// Returning true from here on sends the rest of the gesture to onTouchEvent, until
				// the next ACTION_DOWN clears it.
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isScrolling) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downScrollY = getScrollY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The drag distance is added to the scroll at touch down. Finger down at 1500 and now
			// at 1200 from scroll 0 gives 300. It is clamped at 0, so the face cannot be pulled
			// below its place.
			int y = downScrollY + (int) (downY - event.getY());
			scrollTo(0, Math.max(0, y));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			release();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void release() {
		int keyboard = keyboardHeight();
		// The threshold is a third of the keyboard height, else of the face height. On a 1920 px
		// face with no keyboard, a release at 640 unlocks and one at 639 rolls back.
		int distance = keyboard > 0 ? keyboard : getChildAt(0).getHeight();
		if (getScrollY() >= distance / 3) {
			if (keyboard > 0) {
				flingTo(keyboard, false);
			} else {
				unlock(true);
			}
		} else {
			scrollBack();
		}
	}

	/** Rolls the face back down to its place. */
	public void scrollBack() {
		// Cancels a running fling so the two runnables never move the layout at once.
		removeCallbacks(flingRunnable);
		isScrolling = true;
		scrollStep = 0;
		post(scrollBackRunnable);
	}

	void onScrollFinished() {
		if (listener != null) {
			listener.onScrollBack();
		}
	}

	/** Sends the face off the top; the listener hears onNotify once it is gone. */
	public void unlock(boolean animate) {
		// Face plus keyboard is the whole content height, so both leave the top.
		int target = getChildAt(0).getHeight() + keyboardHeight();
		if (animate) {
			flingTo(target, true);
		} else {
			// Without animation it jumps there; the notify is posted, so the listener runs after
			// this call returns.
			scrollTo(0, target);
			post(new NotifyRunnable(this));
		}
	}

	private void flingTo(int target, boolean unlock) {
		// Cancels a pending roll back first, then sets up the state flingRunnable reads on each
		// frame.
		removeCallbacks(scrollBackRunnable);
		isScrolling = true;
		scrollStep = 0;
		flingTarget = target;
		flingUnlock = unlock;
		post(flingRunnable);
	}
}
