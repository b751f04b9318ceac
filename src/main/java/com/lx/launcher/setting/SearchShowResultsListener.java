/*
 * Switches to the list view: hides the title scroll and pager with GONE and shows the title text
 * and list scroll view.
 */
package com.lx.launcher.setting;

import android.view.View;

class SearchShowResultsListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchShowResultsListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    this.activity.titleScroll.setVisibility(View.GONE);
    this.activity.viewPager.setVisibility(View.GONE);
    this.activity.titleText.setVisibility(View.VISIBLE);
    this.activity.listScrollView.setVisibility(View.VISIBLE);
  }
}
