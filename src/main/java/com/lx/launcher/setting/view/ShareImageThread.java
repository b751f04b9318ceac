/*
 * Saves the theme with the given bitmap under a timestamp-named theme file on a background thread.
 * It then posts DismissRunnable to the root view so applyTheme runs on the UI thread with the
 * dialog.
 */
package com.lx.launcher.setting.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.lx.launcher.db.FileCache;
import com.lx.launcher.util.LauncherUtil;

class ShareImageThread extends Thread {
   final ThemeDetailPage2 owner;
   final Bitmap bitmap;
   final ProgressDialog dialog;


   ShareImageThread(ThemeDetailPage2 owner, Bitmap bitmap, ProgressDialog dialog) {
      this.owner = owner;
      this.bitmap = bitmap;
      this.dialog = dialog;
   }

   public void run() {
      String timestamp = LauncherUtil.currentTimestampString();
      String localPath = FileCache.getThemeFilePath(timestamp);
      this.owner.themeStore.saveTheme(this.owner.activity, localPath, this.bitmap);
      this.owner.activity.rootView.post(new DismissRunnable(this));
   }
}
