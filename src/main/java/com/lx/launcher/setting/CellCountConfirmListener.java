/*
 * Positive-button handler for the cell-count confirmation dialog: on click it passes the chosen
 * count and the dialog's checkbox state, read at click time, to the desk settings activity's
 * applyChoice.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher.view.MessageDialog;

class CellCountConfirmListener implements View.OnClickListener {

    final DeskItemsCheckListener owner;
    /**
     * Count picked in the radio group, taken as the checked id modulo 1700.
     */
    final int cellCount;
    final MessageDialog dialog;

    CellCountConfirmListener(DeskItemsCheckListener owner, int cellCount, MessageDialog dialog) {
        this.owner = owner;
        this.cellCount = cellCount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.applyChoice(cellCount, dialog.isCheckBoxChecked());
    }
}
