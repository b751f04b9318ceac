/*
 * Download-event listener for DownloadListAdapter: every callback except onError ignores its
 * arguments and calls notifyDataSetChanged, so all visible rows rebind from the manager's current
 * status. onError instead updates only the texts of the adapter's holder field, without a rebind.
 */
package com.lx.launcher.adapter;

import z.hol.net.download.DownloadApi;

class DownloadProgressListener extends DownloadApi.DownloadListener {

    final DownloadListAdapter owner;

    DownloadProgressListener(DownloadListAdapter downloadListAdapter) {

        this.owner = downloadListAdapter;
    }

    @Override
    public void onPrepare(long id) {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onStart(long id) {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onPause(long id) {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onWait(long id) {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onComplete(long id) {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onProgress(long id, long downloaded, long total) {
        owner.notifyDataSetChanged();
    }

    /**
     * If no row has been bound yet, the holder field is null and showError does nothing; the next
     * full rebind redraws the texts from the status.
     */
    @Override
    public void onError(long id, int code) {
        // marks the most recently bound row as failed
        owner.showError(owner.holder);
    }

    @Override
    public void onRemove(long id) {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onProgressChange(long id, long downloaded, long total) {
        owner.notifyDataSetChanged();
    }

}
