/*
 * Download-event listener for a DownloadAdapter: each callback ignores its id, progress or error
 * code and just calls notifyDataSetChanged, so the adapter rebinds its visible rows from fresh
 * state. An event for a single task therefore redraws every visible row, not only the row whose id
 * changed.
 */
package com.lx.launcher.adapter;

import z.hol.net.download.DownloadApi;

class DownloadChangeListener extends DownloadApi.DownloadListener {

    final DownloadAdapter adapter;

    DownloadChangeListener(DownloadAdapter adapterType) {

        this.adapter = adapterType;
    }

    @Override
    public void onPrepare(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWait(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(long id, long downloaded, long total) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(long id, int code) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(long id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgressChange(long id, long downloaded, long total) {
        adapter.notifyDataSetChanged();
    }
}
