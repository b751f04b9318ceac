/*
 * Handles the keyboard's password checks. A matching password slides the lock layout's top child
 * up and bottom child down over 250 ms, and RetryTask then finishes the unlock after the same
 * delay. A wrong entry shows an error text and, past five errors, also shows the keyboard's
 * buttons and scrolls the lock layout. The password button inflates the forget layout on first use
 * and attaches it to the activity's root layout.
 */
package com.talnotor.screenlock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lx.launcher8pro2.R;

class PasswordInputListener
  implements KeyboardController.KeyboardListener
{
  private int errorCount;
  final WPLockAct activity;

  PasswordInputListener(WPLockAct activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onInputChecked(KeyboardController keyboard, String input, boolean confirmed)
  {
    if (this.activity.password.equals(input))
    {
      int[] location = new int[2];
      View topView = this.activity.lockLayout.getChildAt(0);
      topView.getLocationOnScreen(location);
      // The Y shift of -(height + screen top) moves the top child fully off the top; height 400 at
      // y 0 gives -400.
      TranslateAnimation upAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, -topView.getMeasuredHeight() - location[1]);
      upAnimation.setDuration(250L);
      // Fill-after keeps both children at their end positions so they don't jump back before
      // finishUnlock runs.
      upAnimation.setFillAfter(true);
      topView.startAnimation(upAnimation);
      View bottomView = this.activity.lockLayout.getChildAt(1);
      // The same array is overwritten, now with the bottom child's screen position.
      bottomView.getLocationOnScreen(location);
      // A Y shift of screen height minus the child's top moves it just below the screen; e.g.
      // height 1920 with the child at 1200 gives 720.
      TranslateAnimation downAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, this.activity.getResources().getDisplayMetrics().heightPixels - location[1]);
      downAnimation.setDuration(250L);
      downAnimation.setFillAfter(true);
      bottomView.startAnimation(downAnimation);
      // The delay equals the 250 ms animation length, so finishUnlock runs about when both halves
      // are off screen.
      this.activity.lockLayout.postDelayed(new RetryTask(this), 250L);
      return true;
    }
    // A confirmed entry always counts as an error; an unconfirmed one only once it is at least as
    // long as the password, since shorter input is still being typed.
    if ((confirmed) || (this.activity.password.length() <= input.length()))
    {
      this.errorCount += 1;
      keyboard.showAltText(this.activity.getString(R.string.lock_input_error));
      // errorCount is never reset here, so from the sixth error on, every error also shows the
      // buttons and scrolls.
      if (this.errorCount > 5)
      {
        keyboard.showButtons();
        // Scrolls down by the layout's height minus its first child's height; e.g. 1920 − 1400 =
        // 520.
        this.activity.lockLayout.scrollTo(0, this.activity.lockLayout.getHeight() - this.activity.lockLayout.getChildAt(0).getHeight());
      }
    }
    return false;
  }

  @Override
  public void onPwdPressed(KeyboardController keyboard)
  {
    // The forget layout is inflated and set up only once and kept on the activity for later
    // presses.
    if (this.activity.forgetLayout == null)
    {
      this.activity.forgetLayout = ((ViewGroup)LayoutInflater.from(this.activity).inflate(R.layout.layout_lock_forget, null));
      this.activity.initForgetLayout();
    }
    // Added only while detached, because addView throws for a view that already has a parent;
    // ForgetClickListener detaches it again.
    if (this.activity.forgetLayout.getParent() == null)
      this.activity.rootLayout.addView(this.activity.forgetLayout);
  }

  @Override
  public void onCallPressed(KeyboardController keyboard)
  {
  }
}
