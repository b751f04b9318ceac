/*
 * Positive-button listener for the per-task delete dialog: it pauses and removes the task through
 * DeleteTaskClick.deleteTask, and unlike the completed-task variant it leaves any downloaded file
 * on disk.
 */
package com.lx.launcher.adapter;

import android.view.View;

import z.hol.net.download.task.DownloadRecord;

class DeleteTaskConfirmListener implements View.OnClickListener {

    final DownloadRecord theme;

    final DeleteTaskClick deleteClick;

    DeleteTaskConfirmListener(DeleteTaskClick deleteTaskClick, DownloadRecord downloadRecord) {

        this.deleteClick = deleteTaskClick;
        this.theme = downloadRecord;
    }

    @Override
    public void onClick(View view) {
        deleteClick.deleteTask(theme);
    }
}
