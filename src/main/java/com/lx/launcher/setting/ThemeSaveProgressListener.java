/*
 * Callback for a FileCache theme save: it posts the result code to the activity's UI handler as a
 * ThemeSaveFinishRunnable, which also gets this listener's activity and progress dialog.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;

import com.lx.launcher.db.FileCache;

class ThemeSaveProgressListener implements FileCache.ThemeSaveCallback {
    final ThemeDetailAct activity;
    final ProgressDialog dialog;

    ThemeSaveProgressListener(ThemeDetailAct activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(int result) {
        activity.uiHandler.post(new ThemeSaveFinishRunnable(this, result));
    }
}
