/*
 * Click handler for the forget-password layout. Two buttons open a popup with an email or an
 * uninstall message, one detaches the forget layout from the activity's root layout, and the
 * popup's own button shows the forget layout's first child again and hides its second.
 */
package com.talnotor.screenlock;

import android.view.View;

import com.lx.launcher8pro2.R;

class ForgetClickListener
  implements View.OnClickListener
{
  final WPLockAct activity;

  ForgetClickListener(WPLockAct activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn1:
      this.activity.showForgetPopup(R.string.lock_forget_email, R.string.lock_pop_email, true);
      break;
    case R.id.btn3:
      this.activity.showForgetPopup(R.string.lock_forget_uninstall, R.string.lock_pop_uninstall, false);
      break;
    case R.id.btn4:
      // After removal, PasswordInputListener.onPwdPressed can attach the same inflated layout
      // again, because it only adds the layout when it has no parent.
      this.activity.rootLayout.removeView(this.activity.forgetLayout);
      break;
    case R.id.pop_btn:
      this.activity.forgetLayout.getChildAt(0).setVisibility(View.VISIBLE);
      this.activity.forgetLayout.getChildAt(1).setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }
}
