/*
 * Keeps the background and title scroll views in step with a looping ViewPager. onPageScrolled
 * maps the pager's scroll offset onto the background's range and tracks which position is nearly
 * settled. onPageSelected records the position and calls the activity's long-click handler.
 * onPageScrollStateChanged clears the wrap flag when idle and calls the click handler when
 * settling. Pager positions can exceed the page count, so page lookups take them modulo
 * pages.size().
 */
package com.lx.launcher.setting;

import android.support.v4.view.ViewPager;

class ScrollPageChangeListener implements ViewPager.OnPageChangeListener
{
  final ScrollViewPageAct activity;
  /**
   * Pager position the view rests on; it changes only when the scroll is within one pixel of a
   * page edge.
   */
  private int currentPage;
  /**
   * True while a jump between the last and first page is shown; background mapping pauses until
   * the pager goes idle.
   */
  private boolean isWrapping;
  private int lastPosition;
  private int lastSelectedPage;
  /**
   * -1 when no selection is pending; reset once a wrap is detected.
   */
  private int selectedPosition;
  
  ScrollPageChangeListener(ScrollViewPageAct act)
  {
    activity = act;
    currentPage = activity.startIndex;
    lastPosition = activity.startIndex;
    isWrapping = false;
    selectedPosition = -1;
    lastSelectedPage = -1;
  }
  
  public void onPageScrollStateChanged(int state)
  {
    // 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_SETTLING.
    if (state == 0) {
      isWrapping = false;
    }
    if ((state == 2) && (lastSelectedPage != -1)) {
      // Stays off until onPageSelected has run once; after that, each settle reports the last
      // selected page.
      activity.onItemClick(activity.pages.get(lastSelectedPage % activity.pages.size()));
    }
  }
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // Treats each page as 0.9 screen widths. For example, with screenWidth 1000, five pages,
    // currentPage 3 and scrollX 2800, this gives 2800 - 2700 = 100.
    int currentLeftDistance = (int)(activity.viewPager.getScrollX() - currentPage % activity.pages.size() * activity.screenWidth * 0.9);
    int leftBorderValue = activity.viewPager.getChildCount();
    int rightBorderValue = activity.backgroundView.getWidth();
    // 把guide view orig中的值（min - max）映射到scroll view的范围中
    int distance = currentLeftDistance * (rightBorderValue - activity.screenWidth) / ((leftBorderValue - 1) * activity.screenWidth);
    // selectedIndex holds the last touch action stored by ScrollPageTouchActionListener, and 2 is
    // ACTION_MOVE. During a drag the background follows even mid-wrap. Example with integer math:
    // offset 100, background 3000, screen 1000 and 3 children give 100*2000/2000 = 100.
    if (activity.selectedIndex == 2) {
      activity.backgroundScroll.scrollTo(distance, 0);
    } else if (!this.isWrapping) {
      if(selectedPosition != -1) {
        // Moving forward onto the first page of a cycle is a wrap, so both scroll views jump to
        // their start.
        if (selectedPosition - currentPage > 0 && selectedPosition % activity.pages.size() == 0) {
          selectedPosition = -1;
          this.isWrapping = true;
          this.activity.titleScroll.scrollTo(0, 0);
          this.activity.backgroundScroll.scrollTo(0, 0);
        } else if (selectedPosition - currentPage < 0 && selectedPosition % activity.pages.size() == activity.pages.size() - 1) {
          selectedPosition = -1;
          this.isWrapping = true;
          this.activity.backgroundScroll.scrollTo(rightBorderValue - this.activity.screenWidth, 0);
        } else {
          activity.backgroundScroll.scrollTo(distance, 0);
        }
      } else {
        activity.backgroundScroll.scrollTo(distance, 0);
      }
    }
    // Because lastPosition is the position just reported, currentPage below becomes that position
    // or a neighbour.
    this.lastPosition = position;
    // 滑动到接近整页的位置时，更新currentPage
    double i = activity.viewPager.getScrollX() - activity.screenWidth * 0.9 * (position - 500);
    // Position 500 counts as scroll origin. For example, screen 1000, position 502 and scrollX
    // 1800 give i = 0, so currentPage becomes 502.
    if (i > 0.0) {
      // viewpager左边距离更大
      if (i <= 1) {
        currentPage = lastPosition;
      } else if (i >= activity.screenWidth * 0.9 - 1) {
        currentPage = lastPosition + 1;
      }
    } else {
      // viewpager右边距离更大
      if (i >= -1) {
        currentPage = lastPosition;
      } else if (i <= 1 - activity.screenWidth * 0.9) {
        currentPage = lastPosition - 1;
      }
    }
  }
  
  public void onPageSelected(int position)
  {
    selectedPosition = position;
    // Sets selectedPosition before the handler runs so that onPageScrolled can detect a wrap.
    activity.onItemLongClick(activity.pages.get(position % activity.pages.size()));
    lastSelectedPage = position;
  }
}
