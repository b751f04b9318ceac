/*
 * Answers the activity's InputController. A typed password equal to the activity's password
 * unlocks the lock layout, a wrong entry at least as long as the password shows the input error,
 * the call button opens the emergency dialer, and the forget button shows the forget layout.
 */
package com.talnotor.screenlock;

import android.content.Intent;

class EmergencyPasswordListener
  implements InputController.InputListener
{
  private int errorCount;
  final WPLockAct activity;

  EmergencyPasswordListener(WPLockAct activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean checkInput(InputController inputController, String input)
  {
    if (this.activity.password.equals(input))
    {
      this.activity.lockLayout.unlock(true);
      return true;
    }
    // Shorter input counts as still being typed, so an error only shows once the entry reaches the
    // password's length.
    if (this.activity.password.length() <= input.length())
    {
      this.errorCount += 1;
      this.activity.inputController.showError();
    }
    return false;
  }

  @Override
  public void onCallPressed(InputController inputController)
  {
    Intent intent = new Intent();
    intent.setAction("com.android.phone.EmergencyDialer.DIAL");
    // If no activity handles the dialer action, startActivity throws; the exception is swallowed,
    // so the press then does nothing.
    try
    {
      this.activity.startActivity(intent);
    }
    catch (Exception e)
    {
    }
  }

  @Override
  public void onPwdPressed(InputController inputController)
  {
  }

  @Override
  public void onForgetPressed()
  {
    this.activity.showForgetLayout();
  }
}
