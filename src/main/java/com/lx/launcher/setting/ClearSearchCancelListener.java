/*
 * Negative-button handler for the clear-search-history dialog; clicking it does no work of its
 * own.
 */
package com.lx.launcher.setting;

import android.view.View;

class ClearSearchCancelListener implements View.OnClickListener {

    final ClearSearchHistoryListener owner;

    ClearSearchCancelListener(ClearSearchHistoryListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
