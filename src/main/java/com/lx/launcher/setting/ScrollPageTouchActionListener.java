/*
 * Copies each touch's raw action code into selectedIndex for ScrollPageChangeListener; returning
 * false leaves the event to the view.
 */
package com.lx.launcher.setting;

import android.view.MotionEvent;
import android.view.View;

class ScrollPageTouchActionListener implements View.OnTouchListener
{
  final ScrollViewPageAct activity;
  
  ScrollPageTouchActionListener(ScrollViewPageAct act)
  {
    this.activity = act;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    activity.selectedIndex = event.getAction();
    return false;
  }
}
