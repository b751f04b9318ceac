/*
 * Stops thumbnail loading while the grid is dragged or flung. Once the grid comes to rest,
 * updatePreviewRange restarts loading for the cells now on screen.
 */
package com.lx.launcher.setting.view;

import android.widget.AbsListView;

class PaperGridScrollListener implements AbsListView.OnScrollListener {

    final LockScreenPaperGridPage owner;

    PaperGridScrollListener(LockScreenPaperGridPage owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleIndex, int visibleCount, int totalCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                owner.imageLoader.pause();
                break;
            // Idle is the only state that resumes the loader, so thumbnails for cells scrolled
            // into view wait until scrolling stops.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                owner.updatePreviewRange();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                owner.imageLoader.pause();
                break;
        }

    }

}
