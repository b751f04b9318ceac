/*
 * Flips the confirm and cancel texts between VISIBLE and GONE on each click.
 */
package com.lx.launcher.setting;

import android.view.View;

class SettingDeskItemsToggleListener implements View.OnClickListener
{
  final SettingDeskItemsAct activity;
  
  SettingDeskItemsToggleListener(SettingDeskItemsAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    // Each text is checked on its own, so they can fall out of step; INVISIBLE counts as shown and
    // becomes GONE.
    if (this.activity.confirmBtnText.getVisibility() == View.GONE) {
      this.activity.confirmBtnText.setVisibility(View.VISIBLE);
    } else {
      this.activity.confirmBtnText.setVisibility(View.GONE);
    }
    if (this.activity.cancelBtnText.getVisibility() == View.GONE) {
      this.activity.cancelBtnText.setVisibility(View.VISIBLE);
    } else {
      this.activity.cancelBtnText.setVisibility(View.GONE);
    }
  }
}
