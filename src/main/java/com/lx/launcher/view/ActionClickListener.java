/*
 * Handles a tap on a row's action label in the download list. Depending on the item's state, it
 * restarts or pauses the task through DownloadManager, or opens the finished .apk with the package
 * installer. An ActivityNotFoundException thrown while starting the installer is caught, so the
 * tap then has no effect.
 */
package com.lx.launcher.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.download.DownloadManager;

import java.io.File;

class ActionClickListener implements android.view.View.OnClickListener {
    final DownloadListView.DownloadListAdapter adapter;
    final DownloadItem item;

    ActionClickListener(DownloadListView.DownloadListAdapter adapter, DownloadItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // State 16 goes to restartTask and state 2 goes to pauseTask. Every other state falls
            // through to the install branch.
            if (item.getState() == 16) {
                // 继续下载
                DownloadManager.getInstance(adapter.owner.activity).restartTask(item);
            } else if (item.getState() == 2) {
                // 暂停下载
                DownloadManager.getInstance(adapter.owner.activity).pauseTask(item);
            } else {
                File apkFile = new File(item.getFilePath());
                // The installer opens only when the file exists on disk and the name ends in .apk,
                // so in other states a tap on rows for other files does nothing.
                if (apkFile.exists() && item.getFileName().endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri build = Uri.parse("file://" + item.getFilePath());
                    intent.setDataAndType(build, "application/vnd.android.package-archive");
                    adapter.owner.activity.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException ex) {
        }
    }
}
