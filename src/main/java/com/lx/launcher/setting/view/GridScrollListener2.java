/*
 * Pauses the owner's image loader while the grid is dragged or flung, and calls updateVisibleRange
 * on the owner once scrolling goes idle. No branch here resumes the loader directly.
 */
package com.lx.launcher.setting.view;

import android.widget.AbsListView;

class GridScrollListener2 implements AbsListView.OnScrollListener {
    final ThemeOnlineListView owner;

    GridScrollListener2(ThemeOnlineListView owner) {
        this.owner= owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState) {
            case SCROLL_STATE_FLING:
                owner.imageLoader.pause();
                break;
            case SCROLL_STATE_IDLE: {
                owner.updateVisibleRange();
                break;
            }
            case SCROLL_STATE_TOUCH_SCROLL:
                owner.imageLoader.pause();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
