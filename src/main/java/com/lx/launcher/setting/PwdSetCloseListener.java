/*
 * Closes the password screen on click by finishing the activity, without calling save.
 */
package com.lx.launcher.setting;

import android.view.View;

class PwdSetCloseListener implements View.OnClickListener
{
  final PwdSetAct activity;
  
  PwdSetCloseListener(PwdSetAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
