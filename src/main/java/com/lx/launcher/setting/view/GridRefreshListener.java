/*
 * Bridges the pull-to-refresh grid to the theme list page: pulling down calls loadPage(true) and
 * pulling up calls loadPage(false), and the refresh text is left null.
 */
package com.lx.launcher.setting.view;

import android.widget.GridView;

import com.lx.launcher.view.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final ThemeListPage owner;

    GridRefreshListener(ThemeListPage themeListPage) {
        this.owner = themeListPage;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        this.owner.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        this.owner.loadPage(false);
    }

    @Override
    public String getRefreshText() {
        return null;
    }
}
