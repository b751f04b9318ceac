/*
 * Positive-button handler for the clear-search-history dialog: it clears the stored search history
 * and then shows a short success toast.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.widget.Toast;

import com.lx.launcher.db.SearchHistory;
import com.lx.launcher8pro2.R;

class ClearSearchConfirmListener implements View.OnClickListener {

    final ClearSearchHistoryListener owner;

    ClearSearchConfirmListener(ClearSearchHistoryListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SearchHistory.clearSearch();
        // The toast is shown right after clearSearch returns; 500 is passed as the duration
        // argument.
        Toast.makeText(owner.activity,
                owner.activity.getString(R.string.clear_success), 500).show();
    }
}
