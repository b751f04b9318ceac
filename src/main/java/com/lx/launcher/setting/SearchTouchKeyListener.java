/*
 * Turns each ACTION_MOVE touch into a right-arrow key press on titleScroll and consumes every
 * touch event.
 */
package com.lx.launcher.setting;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

class SearchTouchKeyListener implements View.OnTouchListener
{
  final SearchAct activity;
  
  SearchTouchKeyListener(SearchAct act)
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
