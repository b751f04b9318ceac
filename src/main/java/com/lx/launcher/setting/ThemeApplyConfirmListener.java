/*
 * OK handler for the apply-theme dialog: applies the theme, passing whether the dialog's
 * save-current-theme checkbox is checked at click time.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher.view.MessageDialog;

class ThemeApplyConfirmListener implements View.OnClickListener {

    final ThemeDetailClickListener owner;
    final MessageDialog dialog;

    ThemeApplyConfirmListener(ThemeDetailClickListener owner,
            MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.applyTheme(dialog.isCheckBoxChecked());
    }
}
