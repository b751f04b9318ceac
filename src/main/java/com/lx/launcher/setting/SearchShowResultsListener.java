package com.lx.launcher.setting;

import android.view.View;

class SearchShowResultsListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchShowResultsListener(SearchAct act)
  {
    this.activity = act;
  }
  
  /**
   * Swaps the pager for the result list: the strip and pager become GONE, the title and list
   * VISIBLE.
   */
  public void onClick(View paramView)
  {
    this.activity.titleScroll.setVisibility(8);
    this.activity.viewPager.setVisibility(8);
    this.activity.titleText.setVisibility(0);
    this.activity.listScrollView.setVisibility(0);
  }
}
