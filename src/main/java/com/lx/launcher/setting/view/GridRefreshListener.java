package com.lx.launcher.setting.view;

import android.widget.GridView;

import com.lx.launcher.view.PullToRefreshBase;

/**
 * Bridges pull-to-refresh callbacks to ThemeListPage: a reloads with loadPage(true), b calls
 * loadPage(false); a() supplies no string.
 */
class GridRefreshListener implements PullToRefreshBase.d<GridView> {
    final ThemeListPage owner;

    GridRefreshListener(ThemeListPage themeListPage) {
        this.owner = themeListPage;
    }

    @Override
    public void a(PullToRefreshBase<GridView> pullToRefreshBase) {
        this.owner.loadPage(true);
    }

    @Override
    public void b(PullToRefreshBase<GridView> pullToRefreshBase) {
        this.owner.loadPage(false);
    }

    @Override
    public String a() {
        return null;
    }
}
