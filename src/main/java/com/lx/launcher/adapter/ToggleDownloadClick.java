/*
 * Toggles a DownloadListAdapter row's download when its action button is clicked, choosing pause
 * or resume from the manager's current status for that record.
 */
package com.lx.launcher.adapter;

import android.view.View;

import z.hol.net.download.task.DownloadRecord;

class ToggleDownloadClick extends IndexedClickListener {

    final DownloadListAdapter owner;

    ToggleDownloadClick(DownloadListAdapter downloadListAdapter) {

        this.owner = downloadListAdapter;
    }

    @Override
    public void onClick(View v, int position) {
        DownloadRecord info = (DownloadRecord) owner.getItem(position);

        if (info != null) {
            // Uses the same codes as updateStatus: 0, 1 and 4, labelled stop there, pause; 2,
            // labelled continues, resumes; 3 and any other code, -1 included, do nothing.
            switch (owner.downloadManager.getStatus(info.getId())) {
                case 0:
                    owner.downloadManager.pause(info.getId());
                    break;
                case 2:
                    owner.downloadManager.resume(info.getId());
                    break;
                case 1:
                    owner.downloadManager.pause(info.getId());
                    break;
                case 3:
                    break;
                case 4:
                    owner.downloadManager.pause(info.getId());
                    break;
            }
        }
    }
}
