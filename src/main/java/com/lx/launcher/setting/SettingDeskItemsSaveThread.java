/*
 * Saves a bitmap as a theme file on a worker thread, naming the file from the current timestamp.
 * It shows the save result toast, then posts SettingDeskItemsSaveDoneRunnable to handler2 to close
 * the dialog and finish.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.lx.launcher.db.FileCache;
import com.lx.launcher.util.LauncherUtil;

class SettingDeskItemsSaveThread extends Thread
{
  final SettingDeskItemsAct activity;
  final Bitmap bitmap;
  /**
   * Not used in the save itself; it is carried through to saveCellCountAndFinish.
   */
  final int index;
  final ProgressDialog progressDialog;
  
  SettingDeskItemsSaveThread(SettingDeskItemsAct act, Bitmap bitmap, ProgressDialog dialog, int index)
  {
    this.activity = act;
    this.bitmap = bitmap;
    this.progressDialog = dialog;
    this.index = index;
  }
  
  public void run()
  {
    FileCache fileCache = new FileCache();
    String str = LauncherUtil.currentTimestampString();
    // The theme file name comes from the current timestamp.
    str = FileCache.getThemeFilePath(str);
    int i = fileCache.saveTheme(this.activity, str, this.bitmap);
    FileCache.showResultToast(this.activity, i);
    // The dialog work is posted so that it runs on handler2's thread, not on this worker.
    activity.handler2.post(new SettingDeskItemsSaveDoneRunnable(this));
  }
}
