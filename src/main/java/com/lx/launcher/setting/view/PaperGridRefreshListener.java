/*
 * Connects the grid's pull gestures to the page: pulling down reloads the first page and pulling
 * up requests the next.
 */
package com.lx.launcher.setting.view;

import android.widget.GridView;

import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher8pro2.R;

class PaperGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final LockScreenPaperGridPage owner;

    PaperGridRefreshListener(LockScreenPaperGridPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.reloadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.loadNextPage();
    }

    @Override
    public String getRefreshText() {
        // Shows no special text while paging state is unknown or more pages exist; once the server
        // reports none left, it shows the no-more-content string.
        return owner.nextPage == null
                || owner.nextPage.hasMore() ? null : owner.activity.getString(R.string.no_more_content);
    }

}
