/*
 * Runnable that fades the lock panel's date layout (target 1) and unlock view (target 0) to the
 * date and unlock visibility values currently held in the activity's lock settings.
 */
package com.talnotor.screenlock;

class BrightnessSyncTask
  implements Runnable
{
  final WPLockAct activity;

  BrightnessSyncTask(WPLockAct activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    int dateVisibility = this.activity.lockSettings.getDateVisibility();
    this.activity.panel.fadeView(1, dateVisibility);
    int unlockVisibility = this.activity.lockSettings.getUnlockVisibility();
    this.activity.panel.fadeView(0, unlockVisibility);
  }
}
