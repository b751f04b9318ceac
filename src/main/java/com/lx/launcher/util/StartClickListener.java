/*
 * Click handler that re-runs its download task from a clean state. It removes the task from the
 * controller, resets it, sets open-on-finish and starts it again. Resume and retry use the same
 * steps.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.view.View;

import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;

final class StartClickListener implements View.OnClickListener {
    final DownloadInfo task;
    final Context context;

    StartClickListener(DownloadInfo task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DownloadController.getInstance().removeTask(task, true);
        task.reset();
        task.setOpenOnFinish(true);
        DownloadController.getInstance().startDownload(context, task, true);
    }
}
