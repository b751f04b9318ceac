/*
 * Receives the theme-load result and hands it to RestartLauncherRunnable on the main thread, which
 * then dismisses the progress dialog this callback carries.
 */
package com.lx.launcher.adapter;

import android.app.ProgressDialog;

import com.lx.launcher.db.FileCache;
import com.lx.launcher.download.DownloadManagerAct;

class ThemeLoadCallback implements FileCache.ThemeSaveCallback {

    final ProgressDialog dialog;

    final ThemeSelectClick selectClick;

    ThemeLoadCallback(ThemeSelectClick themeSelectClick, ProgressDialog progress) {

        this.selectClick = themeSelectClick;
        this.dialog = progress;
    }

    @Override
    public void onResult(int i) {
        // Only a DownloadManagerAct context is handled; for any other context nothing runs and the
        // progress dialog is not dismissed here.
        if (selectClick.adapter.context instanceof DownloadManagerAct) {
            DownloadManagerAct activity = (DownloadManagerAct) selectClick.adapter.context;
            if (activity != null) {
                activity.getWindow().getDecorView().post(new RestartLauncherRunnable(this, i, activity));
            }
        }
    }
}
