package com.lx.launcher.setting;

import android.view.View;
import android.view.ViewGroup;

import com.talnotor.statusbar.DropDowmLinearLayout;
import com.lx.launcher8pro2.R;

final class AppIndexClickListener implements View.OnClickListener {
    final AppIndexAct activity;
    
    AppIndexClickListener(AppIndexAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The parent drop-down records the clicked option. Bold is stored only when that selection
        // changed.
        ViewGroup viewGroup = (ViewGroup)v.getParent();
        if (viewGroup != null && viewGroup instanceof DropDowmLinearLayout) {
            ((DropDowmLinearLayout)viewGroup).select(v.getId());
        }
        // 修改数据
        if (((DropDowmLinearLayout)viewGroup).hasChanged()) {
            // Only the option with id navigation_bg_blod means bold; any other option means
            // normal.
            boolean bold = v.getId() == R.string.navigation_bg_blod;
            activity.styleConfig.setAppIndexBold(bold);
        }
    }
}
