/*
 * Registers itself as its list's scroll listener. Each scroll records whether the last row is on
 * screen, and when the list comes to rest with it showing it calls onReachedEnd.
 * isReadyForPullDown allows a pull only when the first row sits fully at the top. The outer
 * listener receives every event after this class has looked at it.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * PullToRefreshBase for list and grid views: it watches the scroll to tell when the first row is
 * at the top (pull down allowed) and when the last row comes into sight (next page), and passes
 * every scroll event on to the listener set with setOnScrollListener.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private AbsListView.OnScrollListener scrollListener;
	private boolean lastItemVisible;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		// Installs this object in the inner view, so calling the inner view's setOnScrollListener
		// would stop page loading.
		getRefreshableView().setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	/**
	 * Replaces only the listener events are forwarded to; the inner view keeps this object.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected boolean isReadyForPullDown() {
		AbsListView view = getRefreshableView();
		// An empty list can always be pulled.
		if (view.getCount() == 0) {
			return true;
		}
		if (view.getFirstVisiblePosition() == 0) {
			View first = view.getChildAt(0);
			// The first child must not be scrolled past the padding: a top of -10 means it is
			// partly hidden, so no pull.
			return first == null || first.getTop() >= view.getPaddingTop();
		}
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True once the visible rows reach the end: 10 + 5 >= 15. An empty list counts as not at
		// the end.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Waits for idle, so a fling past the end loads once, after it stops.
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
			onReachedEnd();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
