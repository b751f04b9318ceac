/*
 * Runs when the delete dialog is confirmed. It deletes the row's task through DownloadManager,
 * re-queries the list with the owner's filter and local-only flag, and tells the owner's adapter
 * to redraw.
 */
package com.lx.launcher.view;

import android.view.View;

import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.download.DownloadManager;

class ConfirmDeleteListener implements android.view.View.OnClickListener {
    final PopupClickListener parent;

    ConfirmDeleteListener(PopupClickListener popupClickListener) {
        super();
        parent = popupClickListener;
    }

    @Override
    public void onClick(View view) {
        // Two parent links lead to the data: this PopupClickListener, then its ItemClickListener,
        // which holds the adapter and the item.
        DownloadManager.getInstance(parent.parent.adapter.owner.activity).deleteTask(parent.parent.item);
        parent.parent.adapter.owner.downloadItems = DownloadDao.getInstance().queryTasks(
                parent.parent.adapter.owner.filterType, 1, parent.parent.adapter.owner.localOnly);
        parent.parent.adapter.owner.adapter.notifyDataSetChanged();
    }
}
