/*
 * Compares the dialog's text with the password from settings, not the lock screen one. A match
 * turns the switch on and sets the state; otherwise an error dialog opens and the switch stays
 * off, as SettingDeskItemsSwitchListener left it.
 */
package com.lx.launcher.setting;

import android.text.TextUtils;
import android.view.View;

import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

/**
 * Confirms the hidden-apps password before the "search shows hidden apps" switch turns on.
 */
class SettingDeskPwdRestoreListener implements View.OnClickListener
{
  final MessageDialog dialog;
  final SeekButton button;
  final SettingDeskItemsSwitchListener specialEventListener;
  
  SettingDeskPwdRestoreListener(SettingDeskItemsSwitchListener listener, MessageDialog dialog, SeekButton button)
  {
    this.specialEventListener = listener;
    this.dialog = dialog;
    this.button = button;
  }
  
  public void onClick(View view)
  {
    String enteredPassword = this.dialog.getInputText();
    // Empty input never matches; String.equals makes the check exact and case-sensitive.
    if ((!TextUtils.isEmpty(enteredPassword)) && (enteredPassword.equals(this.specialEventListener.activity.settings.getPassword())))
    {
      // Only the switch and the shown state change; the password is kept.
      this.button.setState(true);
      this.specialEventListener.activity.setStateToggled(true);
      return;
    }
    new MessageDialog(this.specialEventListener.activity).setMessage(this.specialEventListener.activity.getString(R.string.pwd_current_error)).setNegativeButton(this.specialEventListener.activity.getString(R.string.lock_pop_colse), null).show();
  }
}
