/*
 * Makes the password screen save its password on a click; the listener only forwards the call and
 * keeps no state.
 */
package com.lx.launcher.setting;

import android.view.View;

class PwdSetClickListener implements View.OnClickListener
{
  final PwdSetAct activity;
  
  PwdSetClickListener(PwdSetAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    this.activity.savePassword();
  }
}
