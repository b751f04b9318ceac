package com.lx.launcher.setting;

import android.view.View;

class SettingDeskItemsToggleListener implements View.OnClickListener
{
  final SettingDeskItemsAct activity;
  
  SettingDeskItemsToggleListener(SettingDeskItemsAct act)
  {
    this.activity = act;
  }
  
  /**
   * Each text flips on its own between GONE and VISIBLE; INVISIBLE counts as shown and becomes
   * GONE.
   */
  public void onClick(View paramView)
  {
    if (this.activity.confirmBtnText.getVisibility() == 8) {
      this.activity.confirmBtnText.setVisibility(0);
    } else {
      this.activity.confirmBtnText.setVisibility(8);
    }
    if (this.activity.cancelBtnText.getVisibility() == 8) {
      this.activity.cancelBtnText.setVisibility(0);
    } else {
      this.activity.cancelBtnText.setVisibility(8);
    }
  }
}
