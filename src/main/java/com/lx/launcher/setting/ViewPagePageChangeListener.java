/*
 * Keeps the tab title strip in step with the pager. onPageSelected maps the pager position to a
 * tab index and tells the activity when the index changes. Once scrolling stops, the strip scrolls
 * so the selected title sits at its left padding edge and is then redrawn.
 */
package com.lx.launcher.setting;

import android.support.v4.view.ViewPager;
import android.view.View;

final class ViewPagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPageAct activity;
    
    ViewPagePageChangeListener(ViewPageAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && activity.selectedIndex != -1) {
            if (activity.currentPage > 0 && activity.titleLayout.getChildAt(activity.selectedIndex).getVisibility() == View.GONE) {
                activity.titleLayout.getChildAt(activity.selectedIndex).setVisibility(View.VISIBLE);
            }
            View v = activity.titleLayout.getChildAt(activity.selectedIndex);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The target X is the title's screen X plus the current scroll minus the left padding.
            // For example, screen X 300, scroll 100 and padding 20 give 380.
            activity.titleScroll.smoothScrollTo(location[0] + activity.titleScroll.getScrollX() - activity.titleLayout.getPaddingLeft(), 0);
            activity.titleLayout.postDelayed(new ViewPageInvalidateRunnable(this), 50);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int selectedIndex = -1;
        if (activity.pageCount < 1) {
            selectedIndex = -1;
        }
        else {
            // The modulo wraps positions past the page count, so position 7 with 3 pages selects
            // tab 1.
            selectedIndex = position % activity.pageCount;
        }
        // Only a changed selection triggers onTabClicked.
        if (selectedIndex >= 0 && activity.selectedIndex != selectedIndex) {
            activity.selectedIndex = selectedIndex;
            activity.onTabClicked(activity.pages.get(selectedIndex));
        }
    }
}
