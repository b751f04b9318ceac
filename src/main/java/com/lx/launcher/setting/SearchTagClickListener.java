package com.lx.launcher.setting;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchTagClickListener(SearchAct paramSearchAct)
  {
    this.activity = paramSearchAct;
  }
  
  public void onClick(View paramView)
  {
    // The view's tag holds the search text, so a tag must be set.
    String str = paramView.getTag().toString();
    this.activity.setSearchText(str);
  }
}
