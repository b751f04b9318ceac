/*
 * Connects the pull-to-refresh grid to the list activity: pulling down refreshes and pulling up
 * loads more pages.
 */
package com.lx.launcher.setting;

import android.widget.GridView;

import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher8pro2.R;

class LockScreenPaperRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final LockScreenPaperListAct activity;
	LockScreenPaperRefreshListener(LockScreenPaperListAct act) {
		activity = act;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.loadMore();
	}

	@Override
	public String getRefreshText() {
		// The no-more-content text appears only once a next page is known and hasMore is false;
		// before the first page is known, or while more pages exist, this returns null.
		if(activity.nextPage != null && !activity.nextPage.hasMore()) {
			return activity.getString(R.string.no_more_content);
		}
		return null;
	}
}
