/*
 * Applies a wallpaper-list response to a LockScreenPaperGridPage. It always ends the loading and
 * refresh indicators, even on failure. On success it replaces or appends to paperList, updates the
 * adapter and records the new paging state.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.app.common.task.BaseTask;
import com.app.common.util.ObjectIO;
import com.lx.launcher.online.PicList;
import com.lx.launcher.task.ResultCallback;
import com.lx.launcher.view.PullToRefreshBase;

class PaperListLoadCallback implements ResultCallback {

    final LockScreenPaperGridPage owner;

    PaperListLoadCallback(LockScreenPaperGridPage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(BaseTask task) {
        if (owner.loadingView.getVisibility() == View.VISIBLE) {
            owner.loadingView.setVisibility(View.GONE);
            owner.loadingView.stopLoading();
        }
        owner.gridView.onRefreshComplete();
        if (task != null && !task.isFailed()) {
            PicList result = (PicList)task;
            // nextPage still holds the state sent with this request, so null marks a first-page
            // result: it replaces and caches the list and turns on pulling in both directions.
            if (owner.nextPage == null) {
                owner.paperList = result.pics;
                ObjectIO.saveObject(owner.paperList, owner.cacheKey);
                owner.gridView.setMode(PullToRefreshBase.Mode.BOTH);
                owner.gridView.setFooterVisible(true);
                owner.gridView.setOnRefreshListener(owner.refreshListener);
            } else {
                owner.paperList.addAll(result.pics);
            }
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            } else {
                owner.adapter = owner.new PaperGridAdapter();
                owner.gridView.setAdapter(owner.adapter);
            }

            // Stored last because the branch above must read the value from before this response.
            owner.nextPage = task.pageInfo;
        }
    }

}
