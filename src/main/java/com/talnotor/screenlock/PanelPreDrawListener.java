/*
 * Reads the lock panel's slide metrics on the first pre-draw pass, when its views have been
 * measured, and scrolls the slide layout to the collapsed position; later passes only return true
 * so every draw goes ahead.
 */
package com.talnotor.screenlock;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lx.launcher8pro2.R;

class PanelPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final LockPanel panel;
  final View root;

  PanelPreDrawListener(LockPanel panel, View root)
  {
    this.panel = panel;
    this.root = root;
  }

  @Override
  public boolean onPreDraw()
  {
    if (!this.panel.measured)
    {
      this.panel.bottomPadding = this.panel.slideLayout.getChildAt(1).getPaddingBottom();
      this.panel.topHeight = this.root.findViewById(R.id.rl_top).getHeight();
      // The collapsed offset uses both children's heights; e.g. 700 + 200 = 900 with a top height
      // of 300 scrolls to Y −600, the same position LockPanel.restore uses.
      this.panel.slideHeight = this.panel.slideLayout.getChildAt(0).getMeasuredHeight() + this.panel.slideLayout.getChildAt(1).getMeasuredHeight();
      this.panel.slideLayout.scrollTo(0, -this.panel.slideHeight + this.panel.topHeight);
      // Set only after the scroll, so each later pass skips the measuring block.
      this.panel.measured = true;
    }
    return true;
  }
}
