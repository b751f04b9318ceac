/*
 * Writes the theme and its preview bitmap to the given path off the UI thread and reports the
 * FileCache status code as a toast. It then posts SaveDoneRunnable through the page's handler to
 * dismiss the dialog and reload the grid.
 */
package com.lx.launcher.setting.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.lx.launcher.db.FileCache;

class SaveThemeThread extends Thread {
   final ThemeListPage2 owner;
   final String path;
   final Bitmap bitmap;
   final ProgressDialog dialog;


   SaveThemeThread(ThemeListPage2 owner, String path, Bitmap bitmap, ProgressDialog dialog) {
      this.owner = owner;
      this.path = path;
      this.bitmap = bitmap;
      this.dialog = dialog;
   }

   public void run() {
      FileCache db = new FileCache();
      int stateCode = db.saveTheme(this.owner.activity3, this.path, this.bitmap);
      FileCache.showResultToast(this.owner.activity3, stateCode);
      this.owner.handler.post(new SaveDoneRunnable(this));
   }
}
