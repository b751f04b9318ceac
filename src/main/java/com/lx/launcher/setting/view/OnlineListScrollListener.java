package com.lx.launcher.setting.view;

import android.widget.AbsListView;

/**
 * Ties image loading to the scroll state of the grid.
 */
class OnlineListScrollListener implements AbsListView.OnScrollListener {

    final ThemeOnlineListPage page;

    OnlineListScrollListener(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // images are only loaded while the grid stands still
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // When scrolling stops, the visible positions are requested and loading resumes.
                page.loadVisibleImages();
                break;
            // Touch scrolling and flinging both pause loading.
            case SCROLL_STATE_TOUCH_SCROLL:
                page.imageLoader.pause();
                break;
            case SCROLL_STATE_FLING:
                page.imageLoader.pause();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
