/*
 * Redraws the title layout; SearchPageChangeListener posts it 50 ms after the title strip scrolls.
 */
package com.lx.launcher.setting;

class SearchScrollRefreshRunnable implements Runnable
{
  final SearchPageChangeListener listener;
  
  SearchScrollRefreshRunnable(SearchPageChangeListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    this.listener.activity.titleLayout.invalidate();
  }
}
