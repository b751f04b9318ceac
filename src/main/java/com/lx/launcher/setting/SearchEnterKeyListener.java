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
  
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Only KEYCODE_ENTER starts a search and is consumed; other keys pass through.
    if (paramInt == 66)
    {
      if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
        this.activity.doSearch();
      bool = true;
    }
    return bool;
  }
}
