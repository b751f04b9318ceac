package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of full-size pages (LockScreenPaperDetailAct's papers). A drag scrolls the
 * pages with the finger; on release the listener decides through onSlideNext/onSlidePrevious
 * whether the current screen changes (it calls setCurScreen), and the view then settles on the
 * current screen. A tap without a drag is reported as onWorkspaceClick.
 */
public class WorkspaceView extends ViewGroup {

	public interface OnWorkspaceActionListener {
		void onSlideNext(WorkspaceView workspace);

		void onSlidePrevious(WorkspaceView workspace);

		void onWorkspaceMove(WorkspaceView workspace);

		void onWorkspaceClick(WorkspaceView workspace);
	}

	private int curScreen;
	private OnWorkspaceActionListener listener;
	private final Scroller scroller;
	private final int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;

	public WorkspaceView(Context context) {
		this(context, null);
	}

	public WorkspaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnWorkspaceActionListener(OnWorkspaceActionListener l) {
		listener = l;
	}

	public int getCurScreen() {
		return curScreen;
	}

	public void setCurScreen(int screen) {
		curScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		if (getWidth() > 0) {
			snapToCurScreen();
		} else {
			scrollTo(0, 0);
			requestLayout();
		}
	}

	private void snapToCurScreen() {
		int dx = curScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 400));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (scroller.isFinished()) {
			scrollTo(curScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = lastX = ev.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				scrollBy((int) (lastX - ev.getX()), 0);
				lastX = ev.getX();
				if (listener != null) {
					listener.onWorkspaceMove(this);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
					listener.onWorkspaceClick(this);
				}
			} else if (listener != null) {
				int before = curScreen;
				if (getScrollX() > curScreen * getWidth()) {
					listener.onSlideNext(this);
				} else {
					listener.onSlidePrevious(this);
				}
				if (curScreen == before) {
					snapToCurScreen();
				}
			} else {
				snapToCurScreen();
			}
			dragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
