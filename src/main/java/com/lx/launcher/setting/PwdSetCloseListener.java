package com.lx.launcher.setting;

import android.view.View;

/**
 * Click handler that only closes the password screen.
 */
class PwdSetCloseListener implements View.OnClickListener
{
  final PwdSetAct activity;
  
  PwdSetCloseListener(PwdSetAct paramPwdSetAct)
  {
    this.activity = paramPwdSetAct;
  }
  
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
