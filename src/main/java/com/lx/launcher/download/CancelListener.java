/*
 * Cancel-button listener for DownloadManager's file-exists dialog; it holds a reference to that
 * manager.
 */
package com.lx.launcher.download;

import android.view.View;

class CancelListener implements View.OnClickListener {
    final DownloadManager manager;

    CancelListener(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    public void onClick(View view) {
    }
}
