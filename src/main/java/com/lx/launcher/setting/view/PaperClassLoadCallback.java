/*
 * Receives the category request result for a LockScreenPaperClassPage. It always clears the
 * loading flag and hides the loading text. On success it swaps in the new category list, may cache
 * it, and creates or refreshes the adapter.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.app.common.task.BaseTask;
import com.app.common.util.ObjectIO;
import com.lx.launcher.online.PicClassList;
import com.lx.launcher.task.ResultCallback;

class PaperClassLoadCallback implements ResultCallback {

    final LockScreenPaperClassPage owner;

    PaperClassLoadCallback(LockScreenPaperClassPage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(BaseTask task) {
        owner.loading = false;
        if (owner.loadingView.getVisibility() == View.VISIBLE) {
            owner.loadingView.setVisibility(View.GONE);
            owner.loadingView.stopLoading();
        }
        if (task != null && !task.isFailed()) {
            PicClassList result = (PicClassList)task;
            owner.paperClasses = result.classes;
            // cache only the first result shown
            if (owner.isListEmpty()) {
                ObjectIO.saveObject(owner.paperClasses, owner.cacheKey);
            }
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            } else {
                owner.adapter = owner.new PaperClassAdapter();
                owner.listView.setAdapter(owner.adapter);
            }
        }
    }

}
