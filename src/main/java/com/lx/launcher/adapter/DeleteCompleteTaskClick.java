/*
 * Handles a click on a DownloadAdapter row by looking up that row's record and asking for
 * confirmation in a MessageDialog. The dialog's confirm listener later calls deleteTask, which
 * pauses and then removes the task by id in the adapter's download manager.
 */
package com.lx.launcher.adapter;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;
import z.hol.net.download.task.DownloadRecord;

class DeleteCompleteTaskClick extends IndexedClickListener {

    final DownloadAdapter adapter;

    DeleteCompleteTaskClick(DownloadAdapter adapterType) {

        this.adapter = adapterType;
    }

    @Override
    public void onClick(View v, int position) {
        DownloadRecord info = (DownloadRecord) adapter.getItem(position);
        confirmDelete(info);
    }

    final void deleteTask(DownloadRecord info) {
        adapter.downloadManager.pause(info.getId());
        adapter.downloadManager.remove(info.getId());
    }

    private void confirmDelete(DownloadRecord info) {
        // A dialog cannot be built without a context, and a null record has nothing to delete, so
        // both cases return without showing anything.
        if (adapter.context == null || info == null) {
            return;
        }

        new MessageDialog(adapter.context)
                .setTitle(adapter.context.getString(R.string.warning))
                .setMessage(adapter.context.getString(R.string.whether_to_del_complete_task))
                .setPositiveButton(adapter.context.getString(R.string.ok), new DeleteCompleteConfirmListener(this, info))
                .setNegativeButton(adapter.context.getString(R.string.cancel), new DeleteCompleteCancelListener(this))
                .show();
    }
}
