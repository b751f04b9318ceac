/*
 * Negative-button handler for the cell-count confirmation dialog; its click does no work of its
 * own and only holds the owner reference.
 */
package com.lx.launcher.setting;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DeskItemsCheckListener owner;

    CancelClickListener(DeskItemsCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
