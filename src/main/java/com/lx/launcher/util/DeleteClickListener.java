/*
 * Click handler that asks the shared DownloadController to open the file of its stored task;
 * nothing is deleted in this method.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.view.View;

import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;

final class DeleteClickListener implements View.OnClickListener {
    final Context context;
    final DownloadInfo task;

    DeleteClickListener(Context context, DownloadInfo task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        DownloadController.getInstance().openFile(context, task);
    }
}
