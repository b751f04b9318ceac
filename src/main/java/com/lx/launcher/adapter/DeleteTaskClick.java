/*
 * Confirm-then-delete flow for rows of DownloadListAdapter: a click reads the record at the tagged
 * position, and the confirmation text names the download. Confirming calls deleteTask, which
 * pauses and removes the task by id; no file is deleted on this path.
 */
package com.lx.launcher.adapter;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;
import z.hol.info.DownloadTimeInfo;
import z.hol.net.download.task.DownloadRecord;

class DeleteTaskClick extends IndexedClickListener {

    final DownloadListAdapter owner;

    DeleteTaskClick(DownloadListAdapter downloadListAdapter) {

        this.owner = downloadListAdapter;
    }

    @Override
    public void onClick(View v, int position) {
        DownloadRecord info = (DownloadRecord) owner.getItem(position);
        confirmDelete(info);
    }

    final void deleteTask(DownloadRecord info) {
        owner.downloadManager.pause(info.getId());
        owner.downloadManager.remove(info.getId());
    }

    private void confirmDelete(DownloadRecord info) {
        if (owner.context == null || info == null) {
            return;
        }

        DownloadTimeInfo downloadInfo = info.getInfo();
        // The whether_to_del_task string serves as a String.format pattern, with the download's
        // name as its only argument.
        String message = String.format(owner.context.getString(R.string.whether_to_del_task),
                downloadInfo.getName());

        new MessageDialog(owner.context)
                .setTitle(owner.context.getString(R.string.warning))
                .setMessage(message)
                .setPositiveButton(owner.context.getString(R.string.ok), new DeleteTaskConfirmListener(this, info))
                .setNegativeButton(owner.context.getString(R.string.cancel), new DeleteTaskCancelListener(this))
                .show();
    }
}
