/*
 * Stacks an optional header, the refreshable view taking the remaining height, and a footer
 * created on first show. A downward drag while isReadyForPullDown holds is taken from the inner
 * view and measured at half the finger distance; released past an eighth of this view's height it
 * shows the header and calls the listener. Subclasses call onReachedEnd for page loads. refreshing
 * and loadingMore block every new pull until onRefreshComplete clears both, so the listener must
 * call it when its load ends.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical frame around a refreshable view: a header shown while a pull-down refresh runs, the
 * view itself, and a footer (FooterLayout) shown while the next page loads. Pulling the view down
 * from its top past a threshold calls the listener's pull-down hook; subclasses report reaching
 * the end with onReachedEnd, which calls the pull-up hook.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH, DISABLED;

		boolean canPullDown() {
			return this == PULL_DOWN_TO_REFRESH || this == BOTH;
		}

		boolean canPullUp() {
			return this == PULL_UP_TO_REFRESH || this == BOTH;
		}
	}

	/** Pull down reloads, pull up loads the next page; getRefreshText is the footer's "no more" text or null. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

		String getRefreshText();
	}

	/** Pull down reloads; getLabel is the footer text or null. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);

		String getLabel();
	}

	/**
	 * The header's pull distance is half the finger distance.
	 */
	private static final float FRICTION = 2.0f;

	private T refreshableView;
	private View headerView;
	private FooterLayout footerView;
	private View emptyView;
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> refreshListener;
	private OnRefreshListener2<T> refreshListener2;
	/**
	 * refreshing is set by a pull down and loadingMore by a page load; isRefreshing joins them.
	 */
	private boolean refreshing;
	private boolean loadingMore;
	private boolean footerVisible;
	private float lastMotionY;
	/**
	 * Where the gesture began; the pull distance is measured from here.
	 */
	private float initialMotionY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressWarnings("unchecked")
	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		// Order matters: the header goes first and sits above the view, and the footer is added
		// later, at the bottom.
		headerView = createHeaderView(context, attrs);
		if (headerView != null) {
			// Hidden until a refresh starts.
			headerView.setVisibility(View.GONE);
			addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refreshableView = (T) createRefreshableView(context, attrs);
		// Height 0 with weight 1 gives the view all height the header and footer leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		initEmptyView();
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** The view shown above the content while refreshing; null for none. */
	protected View createHeaderView(Context context, AttributeSet attrs) {
		// Subclasses may return null; every header access checks for that.
		return new FreshLayout(context);
	}

	protected void initEmptyView() {
	}

	/** Scrolls the refreshable view by the distance; subclasses that can do so override it. */
	public void smoothScrollBy2(int distance) {
	}

	/** True when the refreshable view shows its first row at the top. */
	protected abstract boolean isReadyForPullDown();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public View getHeaderView() {
		return headerView;
	}

	public void setEmptyView(View view) {
		if (emptyView != null) {
			removeView(emptyView);
		}
		emptyView = view;
		// A view that already has a parent is only remembered, not added.
		if (view != null && view.getParent() == null) {
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setMode(Mode mode) {
		// null becomes DISABLED, which allows neither a pull down nor a page load.
		this.mode = mode == null ? Mode.DISABLED : mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.refreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.refreshListener2 = listener;
	}

	public boolean isRefreshing() {
		// Either flag blocks both a new pull down and a new page load.
		return refreshing || loadingMore;
	}

	/** Shows the header in its refreshing state, as a pull-down does, without calling the listener. */
	public void setRefreshing() {
		refreshing = true;
		if (headerView != null) {
			headerView.setVisibility(View.VISIBLE);
			if (headerView instanceof FreshLayout) {
				((FreshLayout) headerView).setRefreshing();
			}
		}
	}

	/** Ends a pull-down refresh or a page load: hides the header and shows the footer's text. */
	public void onRefreshComplete() {
		// Clears both flags, so either kind of load ends here.
		refreshing = false;
		loadingMore = false;
		if (headerView != null) {
			if (headerView instanceof FreshLayout) {
				((FreshLayout) headerView).resetHeader();
			}
			headerView.setVisibility(View.GONE);
		}
		if (footerView != null) {
			// Passes the listener's text, null when more pages remain.
			footerView.finishLoading(getFooterText());
		}
	}

	/** Shows or hides the bottom bar that spins while the next page loads. */
	public void setFooterVisible(boolean visible) {
		footerVisible = visible;
		// The footer is created on first show and appended after the view, so it lies below it.
		if (visible && footerView == null) {
			footerView = new FooterLayout(getContext());
			addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (footerView != null) {
			footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** Starts the footer's spinner, as reaching the end does, without calling the listener. */
	public void startFooterLoading() {
		// The flag is set even with no footer shown, so no second load starts.
		loadingMore = true;
		if (footerView != null && footerVisible) {
			footerView.startLoading();
		}
	}

	private String getFooterText() {
		// The two-way listener wins when both are set.
		if (refreshListener2 != null) {
			return refreshListener2.getRefreshText();
		}
		if (refreshListener != null) {
			return refreshListener.getLabel();
		}
		return null;
	}

	/**
	 * Called when the last row of the refreshable view comes into sight: loads the next page
	 * unless a load runs or the listener says there is no more.
	 */
	protected void onReachedEnd() {
		// Only a two-way listener gets page loads; a plain OnRefreshListener never does.
		if (!mode.canPullUp() || isRefreshing() || refreshListener2 == null) {
			return;
		}
		// A non-null text means the listener has no more pages, so nothing loads.
		if (getFooterText() != null) {
			return;
		}
		// The footer starts first, so the listener may call onRefreshComplete right away.
		startFooterLoading();
		refreshListener2.onPullUpToRefresh(this);
	}

	private void pullDown() {
		setRefreshing();
		// Only one listener is called, the two-way one first.
		if (refreshListener2 != null) {
			refreshListener2.onPullDownToRefresh(this);
		} else if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With pulling off or a load running, the inner view keeps every touch.
		if (!mode.canPullDown() || isRefreshing()) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			initialMotionY = lastMotionY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastMotionY;
			// Only a downward move while the inner view is at its top starts a pull; other moves
			// stay with the inner view.
			if (dy > 0 && isReadyForPullDown()) {
				lastMotionY = event.getY();
				beingDragged = true;
			}
			break;
		default:
			break;
		}
		// Once true, the rest of the gesture comes to onTouchEvent.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a pull in progress, touches are not used here.
		if (!beingDragged) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			lastMotionY = event.getY();
			// With a height of 800 the release threshold is 100, so the finger must travel over
			// 200 px.
			int pulled = (int) ((lastMotionY - initialMotionY) / FRICTION);
			if (headerView instanceof FreshLayout) {
				headerView.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
				((FreshLayout) headerView).setReleaseState(pulled > getHeight() / 8);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			// Uses the same threshold as the release state, so the header's promise and the result
			// agree.
			if ((lastMotionY - initialMotionY) / FRICTION > getHeight() / 8) {
				pullDown();
			} else if (headerView != null) {
				headerView.setVisibility(View.GONE);
			}
			return true;
		default:
			// Other actions are consumed, so the inner view does not see the rest of the gesture.
			return true;
		}
	}
}
