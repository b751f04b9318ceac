/*
 * Keeps the menu bar in step with paging. When the selected page differs from the bar's current
 * position, it clicks the bar's child at that position, provided the child exists and is enabled.
 */
package com.lx.launcher.setting;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageSetPageChangeListener implements ViewPager.OnPageChangeListener {
	final PageSetAct activity;

	PageSetPageChangeListener(PageSetAct act) {
		activity = act;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position != activity.menuBar.getCurrentPos()) {
			View childView = activity.menuBar.getChildAt(position);
			if (childView != null && childView.isEnabled()) {
				childView.performClick();
			}
		}
	}
}
