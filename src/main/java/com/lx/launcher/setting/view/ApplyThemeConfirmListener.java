/*
 * Positive-button handler for the apply-theme confirmation dialog: it reads the dialog's check box
 * and passes that state to the detail page's showApplyDialog.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.view.MessageDialog;

class ApplyThemeConfirmListener implements View.OnClickListener {

    final ThemeMenuClickListener menuListener;
    /**
     * Held so that the check box is read when OK is pressed, after the user may have changed it,
     * and not when the dialog was built.
     */
    final MessageDialog dialog;

    ApplyThemeConfirmListener(ThemeMenuClickListener menuListener, MessageDialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // the check box tells whether the current theme is saved first
        menuListener.page.showApplyDialog(dialog.isCheckBoxChecked());
    }
}
