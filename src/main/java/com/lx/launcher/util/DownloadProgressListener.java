/*
 * Passes update-apk download callbacks back into UpdateManager. Progress and wait states drive the
 * download dialog. Completion sets the updateReady flag that DownloadUpdateTask checks before
 * installing. Errors and cancels become listener notifications. It relies on showDownloadDialog
 * having created downloadDialog before any download starts.
 */
package com.lx.launcher.util;

import z.hol.net.download.DownloadApi;

class DownloadProgressListener extends DownloadApi.DownloadListener {
    final UpdateManager owner;

    DownloadProgressListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(long sessionId, int errcode) {
        owner.notifyNoUpdate();
    }

    @Override
    public void onStart(long sessionId) {
        // Do nothing
    }

    @Override
    public void onPause(long sessionId) {
        // Do nothing
    }

    @Override
    public void onPrepared(long sessionId, long saved, long total) {
        // Do nothing
    }

    @Override
    public void onProgress(long sessionId, long saved, long total) {
        int percent = DownloadApi.getPercent(saved, total);
        owner.downloadDialog.setProgress(percent);
    }

    @Override
    public void onResume(long sessionId) {
        // Do nothing
    }

    @Override
    public void onComplete(long sessionId) {
        owner.updateReady = true;
    }

    @Override
    public void onWait(long sessionId) {
        owner.downloadDialog.setProgress(0);
    }

    @Override
    public void onCancel(long sessionId) {
        owner.notifyCheckCancelled();
    }
}
