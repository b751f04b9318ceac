package com.lx.launcher.setting;

import android.view.View;
import android.view.ViewGroup;

import com.talnotor.statusbar.DropDowmLinearLayout;

/**
 * Records the clicked category's view id as classId.
 */
class ThemeCategoryClickListener implements View.OnClickListener {

    final ShareThemeAct activity;

    ThemeCategoryClickListener(ShareThemeAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        DropDowmLinearLayout downDown;
        ViewGroup layout;
        if (parent != null && parent instanceof DropDowmLinearLayout) {
            downDown = (DropDowmLinearLayout) parent;
            // The clicked view's id is the category id.
            downDown.setSelectedItem(v.getId());
        }

        downDown = (DropDowmLinearLayout) parent;
        // classId changes only when the parent reports a selected item.
        if (downDown.isItemSelected()) {
            layout = (ViewGroup) parent.getParent();
            activity.classId = v.getId();
        }
    }
}
