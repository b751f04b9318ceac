/*
 * Finishes the settings screen with result 0, Activity.RESULT_CANCELED, so the caller sees a
 * cancel.
 */
package com.lx.launcher.setting;

import android.view.View;

class SettingDeskItemsCancelListener implements View.OnClickListener
{
  final SettingDeskItemsAct activity;
  
  SettingDeskItemsCancelListener(SettingDeskItemsAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    this.activity.setResult(0);
    this.activity.finish();
  }
}
