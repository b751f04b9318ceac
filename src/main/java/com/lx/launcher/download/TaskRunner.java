/*
 * Runnable body of a DownloadTask: when the record has no total length it probes the server,
 * stores the size and creates segments, then reloads the record by URL and resumes from the stored
 * segments and byte count. It reads and replaces the task's record, segments and downloadedBytes
 * fields directly. Exits other than a missing connection, and any exception, end in
 * broadcastChange.
 */
package com.lx.launcher.download;

import java.net.HttpURLConnection;

import com.lx.launcher.db.DownloadDao;

class TaskRunner implements Runnable {
    final DownloadTask task;

    TaskRunner(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    public void run() {
        try {
            if (this.task.record.getTotalLength() == 0) {
                HttpURLConnection connection = this.task.openConnection(0, 0);
                if (connection == null) {
                    // No connection marks the record 16 and returns without broadcasting.
                    this.task.record.setState(16);
                    return;
                }
                connection.connect();
                if (connection.getResponseCode() == 206 || connection.getResponseCode() == 200) {
                    this.task.record.setTotalLength((long) connection.getContentLength());
                }
                // Still 0 when the response was neither 206 nor 200, or reported no length.
                if (this.task.record.getTotalLength() == 0) {
                    this.task.broadcastChange();
                    return;
                }
                DownloadDao.getInstance().updateFileSize(this.task.record.getId(), this.task.record.getTotalLength());
                // Reloaded so createSegments sees the stored size.
                this.task.record = DownloadDao.getInstance().getTaskById(this.task.record.getId());
                this.task.createSegments();
            }
            // E.g. 8000 of 8000 bytes already downloaded leaves nothing to fetch.
            if (this.task.record.getDownloaded() >= this.task.record.getTotalLength()) {
                this.task.broadcastChange();
                return;
            }
            // Re-read by URL to pick up a state set meanwhile, such as 32, which stops the run.
            this.task.record = DownloadDao.getInstance().getTaskByUrl(this.task.url);
            if (this.task.record.getState() == 32) {
                this.task.broadcastChange();
                return;
            }
            this.task.segments = DownloadDao.getInstance().getPartsByFileId(this.task.record.getId());
            this.task.downloadedBytes = this.task.record.getDownloaded();
            this.task.resumeDownload();
        } catch (Exception e) {
            // Any exception, including a failed connect, ends in a broadcast rather than
            // propagating.
            this.task.broadcastChange();
        }
    }
}
