/*
 * Keeps a RadioGroup of tabs and a ViewPager on the same index. The constructor indexes the
 * group's RadioButton children by view id and makes itself the group's checked listener. Checking
 * a tab moves the pager, and selecting a page checks the matching tab. Tab and page indexes are
 * linked through SparseArray order, which is sorted by id, so the buttons' ids must rise in the
 * same order as the pages.
 */
package com.lansavik.login.ui;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 单一的标签和页面的同步控制
 */
public class TabPageSyncListener implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private int selectedIndex = 0;
    private RadioGroup radioGroup;
    private RadioGroup.OnCheckedChangeListener checkedListener;
    private SparseArray<RadioButton> radioButtons;
    private ViewPager.OnPageChangeListener pageListener;
    private ViewPager viewPager;

    public TabPageSyncListener(RadioGroup radioGroup) {
        if (null == radioGroup) {
            throw new NullPointerException("The RadioGroup is null");
        }
        this.radioGroup = radioGroup;

        radioButtons = new SparseArray<RadioButton>();
        collectRadioButtons();
    }

    /**
     * Only direct RadioButton children are collected; other views inside the group are skipped.
     */
    private void collectRadioButtons() {
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                selectedIndex++;
                radioButtons.put(child.getId(), (RadioButton) child);
            }
        }
        checkedListener = this;
        radioGroup.setOnCheckedChangeListener(checkedListener);
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void selectTab(int index, boolean smoothScroll) {
        // The index is a position in the id-sorted array; for example, button ids 200 and 100 make
        // index 0 refer to the button with id 100.
        checkTab(radioButtons.keyAt(index), smoothScroll);
    }

    public void checkTab(int id, boolean smoothScroll) {
        // Returning early for the already-checked tab stops a page selection from triggering the
        // check again.
        if (radioGroup.getCheckedRadioButtonId() == id) {
            return;
        }

        // With smoothScroll set, the listener is detached around check(), so a change that came
        // from the pager does not call setCurrentItem back. onPageSelected always passes true.
        if (smoothScroll && null != checkedListener) {
            radioGroup.setOnCheckedChangeListener(null);
        }

        // Throws NullPointerException if id is not one of the collected buttons.
        radioGroup.check(radioButtons.get(id).getId());

        if (smoothScroll && null != checkedListener) {
            radioGroup.setOnCheckedChangeListener(checkedListener);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // indexOfKey returns -1 for an unknown id. While viewPager is null, before setViewPager is
        // called, the pager is not moved.
        int index = radioButtons.indexOfKey(checkedId);
        if (null != viewPager) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (null != pageListener) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null != pageListener) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position, true);
        if (null != pageListener) {
            pageListener.onPageSelected(position);
        }
    }
}
