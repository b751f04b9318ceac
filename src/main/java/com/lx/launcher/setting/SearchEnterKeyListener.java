/*
 * Starts a search when Enter is pressed in the input.
 */
package com.lx.launcher.setting;

import android.view.KeyEvent;
import android.view.View;

class SearchEnterKeyListener implements View.OnKeyListener
{
  final SearchAct activity;
  
  SearchEnterKeyListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    if (keyCode == KeyEvent.KEYCODE_ENTER)
    {
      // The search runs only on key-down, but both down and up of Enter report handled; other keys
      // pass through.
      if (event.getAction() == KeyEvent.ACTION_DOWN)
        this.activity.doSearch();
      handled = true;
    }
    return handled;
  }
}
