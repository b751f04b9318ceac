package com.lx.launcher.setting.view;

import android.widget.GridView;

import com.lx.launcher.view.PullToRefreshBase;

class OnlineListRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final ThemeOnlineListPage page;

    OnlineListRefreshListener(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull down reloads from the first page, replacing the list.
        page.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull up appends the next page for the current cursor.
        page.loadData(false);
    }

    @Override
    public String getRefreshText() {
        return null;
    }
}
