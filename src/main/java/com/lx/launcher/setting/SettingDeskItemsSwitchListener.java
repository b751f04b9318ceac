/*
 * Reacts when a SeekButton switch ends a touch, branching on the button's id. Ids 501 to 506 store
 * a desktop setting as 1 or 0 and show the open or close text. Id 900 handles a switch whose mode
 * comes from the "extral_value1" extra, guarding password changes with a MessageDialog. Id 901
 * updates the lock screen state, and other ids are ignored.
 */
package com.lx.launcher.setting;

import android.graphics.Color;
import android.text.TextUtils;

import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class SettingDeskItemsSwitchListener implements SeekButton.TouchOverListener
{
  final SettingDeskItemsAct activity;
  
  SettingDeskItemsSwitchListener(SettingDeskItemsAct act)
  {
    this.activity = act;
  }
  
  public void onTouchOver(SeekButton button, boolean on)
  {
    // Always 1, so each setter stores 1 for on and 0 for off.
    int i = 1;
    switch (button.getId())
    {
    case 501: 
      this.activity.settings.setDragAnimEnabled(!on ? 0 : i);
      if (on) {
        this.activity.dragAnimAboutText.setText(this.activity.getString(R.string.open));
      } else {
        this.activity.dragAnimAboutText.setText(this.activity.getString(R.string.close));
      }
      // Turning drag animation off also locks the scale switch and greys its text to #909090;
      // turning it on restores textColor2.
      this.activity.scaleAnimButton.setTouchEnabled(on);
      this.activity.scaleAnimAboutText.setTextColor(on ? this.activity.textColor2 : Color.parseColor("#909090"));
      break;
    case 502: 
      // Ids 502 to 506 follow one pattern, where the break inside the if skips the close text.
      this.activity.settings.setJumpAnimEnabled(!on ? 0 : i);
      if (on)
      {
        this.activity.jumpAnimAboutText.setText(this.activity.getString(R.string.open));
        break;
      }
      this.activity.jumpAnimAboutText.setText(this.activity.getString(R.string.close));
      break;
    case 503: 
      this.activity.settings.setOverscrollEnabled(!on ? 0 : i);
      if (on)
      {
        this.activity.overscrollAboutText.setText(this.activity.getString(R.string.open));
        break;
      }
      this.activity.overscrollAboutText.setText(this.activity.getString(R.string.close));
      break;
    case 504: 
      this.activity.settings.setScaleAnimEnabled(!on ? 0 : i);
      if (on)
      {
        this.activity.scaleAnimAboutText.setText(this.activity.getString(R.string.open));
        break;
      }
      this.activity.scaleAnimAboutText.setText(this.activity.getString(R.string.close));
      break;
    case 505: 
      this.activity.settings.setDragMenuEnabled(!on ? 0 : i);
      if (on)
      {
        this.activity.dragMenuAboutText.setText(this.activity.getString(R.string.open));
        break;
      }
      this.activity.dragMenuAboutText.setText(this.activity.getString(R.string.close));
      break;
    case 506: 
      this.activity.settings.setCellClickEnabled(!on ? 0 : i);
      if (on)
      {
        this.activity.cellClickAboutText.setText(this.activity.getString(R.string.open));
        break;
      }
      this.activity.cellClickAboutText.setText(this.activity.getString(R.string.close));
      break;
    case 900: 
    {
      // The mode is -1 when the extra is missing, which matches none of 10, 22 or 12.
      int j = this.activity.getIntent().getIntExtra("extral_value1", -1);
      // Turning off in mode 10 while a lock password exists forces the switch back on and asks for
      // that password. SettingDeskPwdClearListener clears it on a match.
      if ((!TextUtils.isEmpty(this.activity.lockScreenConfig.getPassword())) && (!on) && (j == 10))
      {
        button.setState(true);
        MessageDialog clearDialog = new MessageDialog(this.activity);
        clearDialog.setMessage(this.activity.getString(R.string.lock_input_hit)).setInputVisible(true)
            .setPositiveButton(this.activity.getString(R.string.ok), new SettingDeskPwdClearListener(this, clearDialog, button))
            .setNegativeButton(this.activity.getString(R.string.cancel), null);
        clearDialog.show();
        break;
      }
      // Turning on in mode 22 with a hidden-apps password keeps the switch off until that password
      // is confirmed.
      if ((!TextUtils.isEmpty(this.activity.settings.getPassword())) && (on) && (j == 22))
      {
        // Forced off first; only SettingDeskPwdRestoreListener turns it on.
        button.setState(false);
        MessageDialog restoreDialog = new MessageDialog(this.activity);
        restoreDialog.setMessage(this.activity.getString(R.string.lock_input_hit)).setInputVisible(true)
            .setPositiveButton(this.activity.getString(R.string.ok), new SettingDeskPwdRestoreListener(this, restoreDialog, button))
            .setNegativeButton(this.activity.getString(R.string.cancel), null);
        restoreDialog.show();
        break;
      }
      // Mode 12 also stores the smart-unlock flag; other modes only change the shown state.
      if (j == 12)
      {
        this.activity.lockScreenConfig.setSmartUnlockEnabled(on);
        this.activity.setStateToggled(on);
        break;
      }
      this.activity.setStateToggled(on);
      break;
    }
    case 901: 
      // Passes true as the second argument; SettingDeskPwdClearListener calls the same method with
      // false.
      this.activity.updateLockScreenState(on, true);
      break;
    default: 
      break;
    }
  }
}
