package com.lx.launcher.setting;

class SearchScrollRefreshRunnable implements Runnable
{
  final SearchPageChangeListener listener;
  
  SearchScrollRefreshRunnable(SearchPageChangeListener paramSearchPageChangeListener)
  {
    this.listener = paramSearchPageChangeListener;
  }
  
  /**
   * Redraws the title row 50 ms after the smooth scroll starts.
   */
  public void run()
  {
    this.listener.activity.titleLayout.invalidate();
  }
}
