/*
 * Shows or hides the bottom labels on click. It flips labelVisibility, applies it to the second
 * child of each row in bottomBtnLayout, and slides bottomView down 40% of its height when hiding
 * or back up when showing. With no rows, nothing happens.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class ScrollPageToggleListener implements View.OnClickListener
{
  final ScrollViewPageAct activity;
  
  ScrollPageToggleListener(ScrollViewPageAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    if (this.activity.bottomBtnLayout.getChildCount() != 0)
    {
      // Set to true on every toggle; this listener never clears it.
      this.activity.pageFlag = true;
      // labelVisibility flips between VISIBLE and INVISIBLE.
      if (this.activity.labelVisibility == View.INVISIBLE) {
        this.activity.labelVisibility = View.VISIBLE;
      } else {
        this.activity.labelVisibility = View.INVISIBLE;
      }
      int j = 0;
      try
      {
        // The labels follow labelVisibility both ways; a row that is not a LinearLayout ends the
        // loop.
        for (; j < this.activity.bottomBtnLayout.getChildCount(); j++) {
          ((LinearLayout)this.activity.bottomBtnLayout.getChildAt(j)).getChildAt(1).setVisibility(this.activity.labelVisibility);
        }
      }
      catch (Exception e)
      {
        // After a failure, later rows keep their old visibility, but the slide below still runs.
        e.printStackTrace();
      }
      if (this.activity.labelVisibility == View.INVISIBLE)
      {
        // Moves from 0 to 0.4 of the view's own height in 250 ms; fillAfter keeps it lowered
        // afterwards.
        TranslateAnimation lowerAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.4F);
        lowerAnimation.setDuration(250L);
        lowerAnimation.setFillAfter(true);
        this.activity.bottomView.startAnimation(lowerAnimation);
      }
      else if (this.activity.labelVisibility == View.VISIBLE)
      {
        // Starts 0.4 lower and returns to 0; fillBefore applies the lowered start before the
        // animation begins.
        TranslateAnimation raiseAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.4F, Animation.RELATIVE_TO_SELF, 0.0F);
        raiseAnimation.setDuration(250L);
        raiseAnimation.setFillBefore(true);
        this.activity.bottomView.startAnimation(raiseAnimation);
      }
    }
  }
}
