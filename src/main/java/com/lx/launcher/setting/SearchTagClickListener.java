/*
 * Puts a tapped tag's text into the search field; the view must carry a tag, or toString throws.
 */
package com.lx.launcher.setting;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchTagClickListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    String searchText = view.getTag().toString();
    this.activity.setSearchText(searchText);
  }
}
