/*
 * Keeps the search title strip lined up with the pager. onPageSelected stores the page index; when
 * the pager goes idle, the strip scrolls that page's title to its left edge and a runnable redraws
 * the layout 50 ms later.
 */
package com.lx.launcher.setting;

import android.support.v4.view.ViewPager;
import android.view.View;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener
{
  final SearchAct activity;
  
  SearchPageChangeListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onPageScrollStateChanged(int state)
  {
    if (state == 0)
    {
    	// -1 means no page has been selected yet, so nothing scrolls.
    	if (this.activity.pageIndex != -1)
    	{
            View childView = activity.titleLayout.getChildAt(activity.pageIndex);
            int[] arrayOfInt = new int[2];
            childView.getLocationOnScreen(arrayOfInt);
            // For example, a title at screen x 300 with scrollX 200 and left padding 20 scrolls to
            // 480.
            activity.titleScroll.smoothScrollTo(arrayOfInt[0] + activity.titleScroll.getScrollX() - activity.titleLayout.getPaddingLeft(), 0);
            this.activity.titleLayout.postDelayed(new SearchScrollRefreshRunnable(this),50L);
            return;
    	}
    }
  }
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }
  
  public void onPageSelected(int position)
  {
    this.activity.pageIndex = position;
  }
}
