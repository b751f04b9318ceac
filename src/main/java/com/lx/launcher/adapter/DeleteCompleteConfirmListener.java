/*
 * Positive-button listener for the completed-task delete dialog: it removes the record's task
 * through the click handler that built the dialog, then deletes the downloaded file from disk.
 */
package com.lx.launcher.adapter;

import android.view.View;

import java.io.File;

import z.hol.info.DownloadTimeInfo;
import z.hol.net.download.task.DownloadRecord;

class DeleteCompleteConfirmListener implements View.OnClickListener {

    final DownloadRecord theme;

    final DeleteCompleteTaskClick deleteClick;

    DeleteCompleteConfirmListener(DeleteCompleteTaskClick deleteCompleteTaskClick, DownloadRecord downloadRecord) {

        this.deleteClick = deleteCompleteTaskClick;
        this.theme = downloadRecord;
    }

    @Override
    public void onClick(View view) {
        // The task is removed first, and the file at the record's path is deleted afterwards only
        // if it still exists, so a missing file is simply skipped.
        deleteClick.deleteTask(theme);
        DownloadTimeInfo downloadInfo = theme.getInfo();
        File file = new File(downloadInfo.getFilePath());

        if (file.exists()) {
            file.delete();
        }
    }
}
