/*
 * Negative-button handler for the remove-tile dialog; its click does nothing, leaving the tile and
 * the edit screen unchanged.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final RemoveTileClickListener2 owner;

    CancelDialogListener(RemoveTileClickListener2 removeTileClickListener2) {
        this.owner = removeTileClickListener2;
    }

    @Override
    public void onClick(View v) {
    }
}
