/*
 * Pauses the image loader while the grid is being dragged or flung. When scrolling stops, it asks
 * the activity to preload images for the visible cells.
 */
package com.lx.launcher.setting;

import android.widget.AbsListView;

class LockScreenPaperScrollListener implements AbsListView.OnScrollListener {
	final LockScreenPaperListAct activity;

	LockScreenPaperScrollListener(LockScreenPaperListAct act) {
		activity = act;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			activity.preloadVisibleImages();
			break;
		// Flinging and touch scrolling both pause loading, and only the idle state triggers
		// preloading.
		case SCROLL_STATE_FLING:
			activity.imageLoader.pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.pause();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
