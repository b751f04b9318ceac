package com.lx.launcher.setting;

import android.view.View;

/**
 * Click handler that asks the password screen to update the status bar service.
 */
class PwdSetClickListener implements View.OnClickListener
{
  final PwdSetAct activity;
  
  PwdSetClickListener(PwdSetAct paramPwdSetAct)
  {
    this.activity = paramPwdSetAct;
  }
  
  public void onClick(View paramView)
  {
    this.activity.savePassword();
  }
}
