/*
 * Finishes a theme load on the main thread: the callback's progress dialog is dismissed for every
 * result, and only the positive case leaves the current activity.
 */
package com.lx.launcher.adapter;

import android.content.Intent;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.download.DownloadManagerAct;

class RestartLauncherRunnable implements Runnable {

    final ThemeLoadCallback callback;

    final DownloadManagerAct activity;
    final int resultCode;

    RestartLauncherRunnable(ThemeLoadCallback themeLoadCallback, int result, DownloadManagerAct activity) {

        this.callback = themeLoadCallback;
        this.resultCode = result;
        this.activity = activity;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        // a positive result reopens the launcher with the loaded theme
        if (resultCode > 0) {
            // The activity's own intent is reused so its extras carry over, and setClass only
            // swaps the target to AnallLauncher before this activity finishes.
            Intent intent = activity.getIntent();
            intent.setClass(activity, AnallLauncher.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
