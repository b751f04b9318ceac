/*
 * Maps the grid's two pull gestures to page loads on the owner: pulling down calls loadPage(true),
 * and pulling up calls loadPage(false).
 */
package com.lx.launcher.setting.view;

import android.widget.GridView;

import com.lx.launcher.view.PullToRefreshBase;

class GridRefreshListener3 implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final ThemeOnlineListView owner;

    GridRefreshListener3(ThemeOnlineListView owner) {
        this.owner= owner;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.loadPage(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.loadPage(true);
    }

    @Override
    public String getRefreshText() {
        // Returning null supplies no custom refresh label text.
        return null;
    }
}
