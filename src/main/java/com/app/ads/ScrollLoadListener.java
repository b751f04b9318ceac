/*
 * Calls the supplied load-more click listener from scroll events, so the next list page loads
 * without a tap. This happens only while auto load-more is enabled in the app config.
 */
package com.app.ads;

import android.view.View;
import android.widget.AbsListView;

import com.app.common.config.AppConfig;
import com.app.common.view.ListViewLM;

class ScrollLoadListener implements AbsListView.OnScrollListener {

	final AdsAct activity;

	final ListViewLM listView;
	final View.OnClickListener loadMoreListener;

	ScrollLoadListener(AdsAct activity, ListViewLM listView,
			View.OnClickListener loadMoreListener) {
		this.activity = activity;
		this.listView = listView;
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// load the next page once the last item becomes visible
		if (AppConfig.isAutoLoadMore()) {
			// Example: a first visible item of 10 plus 5 visible items equals 15 total, so it
			// fires; the isLoading check stops it firing again on later scroll events.
			if (listView.hasMore()
					&& firstVisibleItem + visibleItemCount == totalItemCount
					&& !listView.isLoading())
				loadMoreListener.onClick(view);
		}
	}

}
