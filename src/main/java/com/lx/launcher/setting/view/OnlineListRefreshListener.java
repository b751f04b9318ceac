/*
 * Connects the pull gestures of the online list to ThemeOnlineListPage's paging. Pulling down
 * reloads from the first page, and pulling up fetches the page after the current cursor.
 */
package com.lx.launcher.setting.view;

import android.widget.ListView;

import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher8pro2.R;

class OnlineListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ThemeOnlineListPage owner;

    OnlineListRefreshListener(ThemeOnlineListPage owner) {
        this.owner= owner;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // false keeps the paging cursor, so loadPage requests the page that follows the last one
        // loaded.
        owner.loadPage(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadPage(true);
    }

    // Footer hint shown once the last page has been loaded.
    @Override
    public String getRefreshText() {
        // Returns null while no cursor exists yet or more pages remain, so no hint text is shown
        // in those cases.
        return owner.paging == null || owner.paging.hasMore() ? null : owner.activity.getString(R.string.no_more_content);
    }
}
