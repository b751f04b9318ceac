/*
 * Handles a tap on a category item inside a drop-down on the share screen: it selects the item by
 * its view id and, when the drop-down is expanded, stores that id as the activity's classId, which
 * ShareThemeClickListener requires to be at least 1.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.view.ViewGroup;

import com.solrano.widget.views.DropDowmLayout;

class ThemeCategoryClickListener implements View.OnClickListener {

    final ShareThemeAct activity;

    ThemeCategoryClickListener(ShareThemeAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        DropDowmLayout downDown;
        ViewGroup layout;
        if (parent != null && parent instanceof DropDowmLayout) {
            downDown = (DropDowmLayout) parent;
            downDown.selectItem(v.getId());
        }

        downDown = (DropDowmLayout) parent;
        if (downDown.isExpanded()) {
            layout = (ViewGroup) parent.getParent();
            activity.classId = v.getId();
        }
    }
}
