/*
 * Runs the activity's doSearch on click, the same call SearchEnterKeyListener makes for Enter.
 */
package com.lx.launcher.setting;

import android.view.View;

class SearchSubmitClickListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchSubmitClickListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    this.activity.doSearch();
  }
}
