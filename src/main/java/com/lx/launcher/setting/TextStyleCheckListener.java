/*
 * Toggles the text-style screen's special function: radio id 0 disables the edit text and sets
 * specialFunType to 0, id 1 enables it and sets 1, and other ids change nothing.
 */
package com.lx.launcher.setting;

import android.widget.RadioGroup;

class TextStyleCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TextStylePickAct activity;

    TextStyleCheckListener(TextStylePickAct act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The switch is on the raw radio id, so only buttons with ids 0 and 1 take effect.
        switch (checkedId) {
            case 0:
                activity.editText.setEnabled(false);
                activity.specialFunType = 0;
                break;
            case 1:
                activity.editText.setEnabled(true);
                activity.specialFunType = 1;
                break;
            default:
                break;
        }
    }
}
