/*
 * Click handler on the search settings screen that asks before clearing search history. Each click
 * builds a new MessageDialog whose delete button runs ClearSearchConfirmListener and whose cancel
 * button runs ClearSearchCancelListener, so nothing is cleared until the user confirms.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class ClearSearchHistoryListener implements View.OnClickListener {

    final SettingSearchItemsAct activity;
    
    ClearSearchHistoryListener(SettingSearchItemsAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        new MessageDialog(activity)
                .setTitle(activity.getString(R.string.clear_search_history))
                .setMessage(activity.getString(R.string.confirm_clear_search_history))
                .setPositiveButton(activity.getString(R.string.delete),
                        new ClearSearchConfirmListener(this))
                .setNegativeButton(activity.getString(R.string.cancel),
                        new ClearSearchCancelListener(this)).show();
    }
}
