/*
 * Reacts to the search-mode SeekButton being toggled: it records 1 or 0 in the activity's
 * itemValue and sets the mode label to open or close. Nothing is saved here, and other button ids
 * are ignored.
 */
package com.lx.launcher.setting;

import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

class SearchModeSwitchListener implements SeekButton.TouchOverListener {

    final SettingSearchItemsAct activity;
    
    SearchModeSwitchListener(SettingSearchItemsAct act) {
        this.activity = act;
    }

    @Override
    public void onTouchOver(SeekButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.btn_mode_seekbutton:
                if (checked) { // 开
                    activity.itemValue = 1;
                    activity.modeText.setText(R.string.open);
                } else { // 关
                    activity.itemValue = 0;
                    activity.modeText.setText(R.string.close);
                }
                break;
            default:
                break;
        }
    }
}
