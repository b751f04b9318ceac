/*
 * Maps upload byte progress onto the progress dialog as a percentage.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;

import com.app.common.net.HttpConnector;

class ThemeUploadProgressListener implements HttpConnector.ProgressListener {

    final ThemeUploadCallback owner;
    final ProgressDialog dialog;

    ThemeUploadProgressListener(ThemeUploadCallback owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(long current, long total) {
        // E.g. 512 of 2048 bytes gives 25; the multiply is done in long before the divide.
        int progress = (int) (current * 100 / total);
        // A complete transfer is shown as 99, not 100.
        if (current >= total) {
            progress = 99;
        }
        dialog.setProgress(progress);
    }
}
