/*
 * Moves the pager forward one page when there is more than one page and the selected index differs
 * from the clicked view's id minus one.
 */
package com.lx.launcher.setting;

import android.view.View;

final class ViewPageNextClickListener implements View.OnClickListener {
    final ViewPageAct activity;
    
    ViewPageNextClickListener(ViewPageAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.pages.size() > 1 && activity.selectedIndex != (v.getId() - 1)) {
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
        }
    }
}
