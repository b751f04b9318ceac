/*
 * Handles OK in the dialog shown when the mode 10 switch is turned off. A matching lock screen
 * password is cleared, the switch and state go off, and the lock screen state is refreshed with
 * its current enabled flag; otherwise an error dialog opens.
 */
package com.lx.launcher.setting;

import android.text.TextUtils;
import android.view.View;

import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class SettingDeskPwdClearListener implements View.OnClickListener
{
  final MessageDialog dialog;
  final SeekButton button;
  final SettingDeskItemsSwitchListener specialEventListener;
  
  SettingDeskPwdClearListener(SettingDeskItemsSwitchListener listener, MessageDialog dialog, SeekButton button)
  {
    this.specialEventListener = listener;
    this.dialog = dialog;
    this.button = button;
  }
  
  public void onClick(View view)
  {
    String str = this.dialog.getInputText();
    // Empty input never matches; String.equals makes the check exact and case-sensitive.
    if ((!TextUtils.isEmpty(str)) && (str.equals(this.specialEventListener.activity.lockScreenConfig.getPassword())))
    {
    	// Cleared before the state updates below, so updateLockScreenState sees no password.
    	this.specialEventListener.activity.lockScreenConfig.setPassword("");
      this.button.setState(false);
      this.specialEventListener.activity.setStateToggled(false);
      this.specialEventListener.activity.updateLockScreenState(this.specialEventListener.activity.lockScreenConfig.isLockEnabled(), false);
      return;
    }
    new MessageDialog(this.specialEventListener.activity).setMessage(this.specialEventListener.activity.getString(R.string.pwd_current_error)).setNegativeButton(this.specialEventListener.activity.getString(R.string.lock_pop_colse), null).show();
  }
}
