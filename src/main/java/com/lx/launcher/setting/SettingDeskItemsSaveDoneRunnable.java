/*
 * Runs on handler2 once a theme save ends; it dismisses the progress dialog, then passes the saved
 * index to saveCellCountAndFinish.
 */
package com.lx.launcher.setting;

class SettingDeskItemsSaveDoneRunnable implements Runnable
{
  final SettingDeskItemsSaveThread task;
  
  SettingDeskItemsSaveDoneRunnable(SettingDeskItemsSaveThread thread)
  {
    this.task = thread;
  }
  
  public void run()
  {
    this.task.progressDialog.dismiss();
    this.task.activity.saveCellCountAndFinish(this.task.index);
  }
}
