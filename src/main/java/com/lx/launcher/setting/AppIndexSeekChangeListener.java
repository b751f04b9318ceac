package com.lx.launcher.setting;

import android.widget.TextView;

import com.talnotor.statusbar.DropDowmLinearLayout;
import com.lx.launcher.setting.view.SeekButton;

final class AppIndexSeekChangeListener implements SeekButton.TouchOverListener {
    final AppIndexAct activity;
    final TextView label;
    final DropDowmLinearLayout layout;
    
    AppIndexSeekChangeListener(AppIndexAct activity, TextView label,
            DropDowmLinearLayout layout) {
        super();
        this.activity = activity;
        this.label = label;
        this.layout = layout;
    }

    /**
     * Stores the switch state in the style config, then shows or hides the label and drop-down to
     * match.
     */
    @Override
    public void onTouchOver(SeekButton btn, boolean open) {
        activity.styleConfig.setAppHeaderShown(open);
        activity.updateVisibility(label, layout, open);
    }
}
