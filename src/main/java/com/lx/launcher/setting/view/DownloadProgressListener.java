/*
 * Receives the FileCache theme-save result and posts a DownloadFinishRunnable to the activity's
 * root view, so dismissing the dialog and finishing the activity happen on the UI thread.
 */
package com.lx.launcher.setting.view;

import android.app.ProgressDialog;

import com.lx.launcher.db.FileCache;

class DownloadProgressListener implements FileCache.ThemeSaveCallback {
   final ThemeDetailPage2 owner;
   final ProgressDialog dialog;


   DownloadProgressListener(ThemeDetailPage2 owner, ProgressDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onResult(int result) {
      this.owner.activity.rootView.post(new DownloadFinishRunnable(this, result));
   }
}
