/*
 * Turns each ACTION_MOVE touch into a right-arrow key press on titleScroll and returns true, so
 * the view itself gets no touch events.
 */
package com.lx.launcher.setting;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

class ScrollPageTouchKeyListener implements View.OnTouchListener
{
  final ScrollViewPageAct activity;
  
  ScrollPageTouchKeyListener(ScrollViewPageAct act)
  {
    this.activity = act;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      this.activity.titleScroll.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }
    return true;
  }
}
