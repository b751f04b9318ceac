/*
 * When the tip fade started by LockPanel.showTip ends, shows the slide-down icon again and clears
 * the tip text, undoing what showTip changed; start and repeat events are ignored.
 */
package com.talnotor.screenlock;

import android.view.View;
import android.view.animation.Animation;

class HintAnimationListener
  implements Animation.AnimationListener
{
  final LockPanel panel;

  HintAnimationListener(LockPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.panel.slideDownIcon.setVisibility(View.VISIBLE);
    this.panel.tipText.setText("");
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }
}
