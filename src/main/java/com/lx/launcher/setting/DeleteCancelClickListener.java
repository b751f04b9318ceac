/*
 * Click handler whose onClick is empty, so choosing cancel deletes nothing and changes no state in
 * this class.
 */
package com.lx.launcher.setting;

import android.view.View;

/**
 * Cancel button of the delete dialog of ThemeDetailAct; the theme stays.
 */
class DeleteCancelClickListener implements View.OnClickListener {
    final ThemeDetailAct activity;

    DeleteCancelClickListener(ThemeDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
