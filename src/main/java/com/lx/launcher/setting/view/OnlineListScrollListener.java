/*
 * Throttles thumbnail loading in the online theme list according to the scroll state. Loading
 * pauses while the user drags or flings the list and resumes for the visible rows once it settles.
 */
package com.lx.launcher.setting.view;

import android.widget.AbsListView;

class OnlineListScrollListener implements AbsListView.OnScrollListener {
    final ThemeOnlineListPage owner;

    OnlineListScrollListener(ThemeOnlineListPage owner) {
        this.owner= owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                owner.imageLoader.pause();
                break;
            case SCROLL_STATE_IDLE:
                // preloadVisibleImages sets the loader's row range and resumes it, so the idle
                // state is the only one that restarts loading here.
                owner.preloadVisibleImages();
                break;
            case SCROLL_STATE_TOUCH_SCROLL: {
                owner.imageLoader.pause();
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
