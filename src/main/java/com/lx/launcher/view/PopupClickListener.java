/*
 * Handles taps on the row popup's buttons by view id. Delete opens a MessageDialog whose OK button
 * runs ConfirmDeleteListener and whose cancel button gets CancelClickListener. Start restarts the
 * task, re-queries the list and redraws it. The popup is dismissed after either case, and after a
 * tap on any other id.
 */
package com.lx.launcher.view;

import android.view.View;
import android.widget.PopupWindow;

import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.download.DownloadManager;
import com.lx.launcher8pro2.R;

class PopupClickListener implements android.view.View.OnClickListener {
    final ItemClickListener parent;
    final PopupWindow popup;

    PopupClickListener(ItemClickListener itemClickListener, PopupWindow popup) {
        super();
        parent = itemClickListener;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                new MessageDialog(parent.adapter.owner.activity)
                        .setTitle(parent.adapter.owner.activity.getString(R.string.warning))
                        .setMessage(parent.adapter.owner.activity.getString(R.string.if_delete_file))
                        .setPositiveButton(parent.adapter.owner.activity.getString(R.string.ok), new ConfirmDeleteListener(this))
                        .setNegativeButton(parent.adapter.owner.activity.getString(R.string.cancel), new CancelClickListener(this))
                        .show();
                break;
            case R.id.tv_start:
                DownloadManager.getInstance(parent.adapter.owner.activity).restartTask(parent.item);
                parent.adapter.owner.downloadItems = DownloadDao.getInstance().queryTasks(parent.adapter.owner.filterType, 1, parent.adapter.owner.localOnly);
                parent.adapter.owner.adapter.notifyDataSetChanged();
                break;
        }
        // The popup closes right after the dialog is shown, so the deletion itself happens later,
        // once the dialog's OK is pressed.
        popup.dismiss();
    }            
}
