/*
 * Ties theme-grid scrolling to image loading: the image loader is paused while the list moves, and
 * the visible range is reported to the list page when scrolling stops.
 */
package com.lx.launcher.setting.view;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final ThemeListPage owner;

    ScrollStateListener(ThemeListPage themeListPage) {
        this.owner = themeListPage;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Values follow AbsListView: 0 idle, 1 touch scroll, 2 fling; both moving states pause
            // the loader.
            case 0:
                this.owner.reportVisibleRange();
                return;
            case 1:
                this.owner.imageLoader.pause();
                return;
            case 2:
                this.owner.imageLoader.pause();
                return;
            default:
                return;
        }
    }
}
