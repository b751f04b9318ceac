/*
 * Returns the screen's own launching intent with result -1, Activity.RESULT_OK, then finishes.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

class SettingDeskItemsDoneListener implements View.OnClickListener
{
  final SettingDeskItemsAct activity;
  
  SettingDeskItemsDoneListener(SettingDeskItemsAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    Intent intent = this.activity.getIntent();
    switch (this.activity.pageId)
    {
    // Only page 900 adds stateOn as "extral_boolean"; other pages return the intent unchanged.
    case 900:
      intent.putExtra("extral_boolean", this.activity.stateOn);
      break;
    }
    this.activity.setResult(-1, intent);
    this.activity.finish();
  }
}
