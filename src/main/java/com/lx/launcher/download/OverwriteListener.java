/*
 * OK-button handler for DownloadManager's file-exists dialog: it resets the stored record, deletes
 * the old file and hands the prepared task back to the manager.
 */
package com.lx.launcher.download;

import android.view.View;

import com.lx.launcher.db.DownloadDao;

import java.io.File;

class OverwriteListener implements View.OnClickListener {
    final File file;
    final DownloadTask task;
    final String title;
    final int taskId;
    final DownloadManager manager;

    OverwriteListener(DownloadManager downloadManager, int taskId, File file, DownloadTask downloadTask, String title) {
        this.manager = downloadManager;
        this.taskId = taskId;
        this.file = file;
        this.task = downloadTask;
        this.title = title;
    }

    public void onClick(View view) {
        DownloadDao.getInstance().resetTask(this.taskId);
        this.file.delete();
        // Runs after resetTask with isDelete true, so the task reloads the reset row instead of
        // the stale finished one.
        this.manager.addTask(this.task, this.title, true);
    }
}
