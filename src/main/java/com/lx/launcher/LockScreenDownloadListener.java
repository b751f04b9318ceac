/*
 * Shows a download-state dialog for the lock screen app, whose URL comes from the key_lock_url
 * string resource. The dialog mode depends on the download task stored for that URL; when no task
 * exists, a new one is built and shown in mode 0.
 */
package com.lx.launcher;

import android.view.View;

import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

class LockScreenDownloadListener implements View.OnClickListener {
    final AnallLauncher launcher;


    LockScreenDownloadListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void onClick(View v) {
        String url = launcher.getString(R.string.key_lock_url);
        DownloadInfo info = DownloadController.getInstance().taskStore.findByUrl(url);
        // Statuses are tested in the order 8, 2, 16, giving modes 1, 2 and 3; an existing task
        // that matches none of them gets mode 4.
        if ((info != null) && (info.hasStatus(8)))
            LauncherUtil.showDownloadStateDialog(launcher, info, 1);
        else if ((info != null) && (info.hasStatus(2)))
            LauncherUtil.showDownloadStateDialog(launcher, info, 2);
        else if ((info != null) && (info.hasStatus(16)))
            LauncherUtil.showDownloadStateDialog(launcher, info, 3);
        else if (info != null) {
            LauncherUtil.showDownloadStateDialog(launcher, info, 4);
        } else {
            info = new DownloadInfo(url, "WP8Lockscreen.apk");
            info.setOpenOnFinish(true);
            LauncherUtil.showDownloadStateDialog(launcher, info, 0);
        }
    }

}
