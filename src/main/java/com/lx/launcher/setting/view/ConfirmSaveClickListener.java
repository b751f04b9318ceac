/*
 * Handles the positive button of the reset dialog by starting the cache clearing with the panel's
 * activity and theme store, along with whether the dialog's save-current-theme box is ticked.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.util.CacheCleaner;
import com.lx.launcher.view.MessageDialog;

class ConfirmSaveClickListener implements View.OnClickListener {

    final InitResetClickListener parent;

    /**
     * The dialog is kept so that its checkbox is read when the button is pressed, not when the
     * listener is built.
     */
    final MessageDialog dialog;

    ConfirmSaveClickListener(InitResetClickListener initResetClickListener, MessageDialog dialog) {
        parent = initResetClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CacheCleaner.startClear(parent.owner.activity, dialog.isCheckBoxChecked(), parent.owner.themeStore,
                null);

    }
}
