/*
 * Negative-button handler of the delete-all confirmation dialog. It holds the item but makes no
 * changes.
 */
package com.solrano.widget.menu2;

import android.view.View;

class DeleteAllCancelListener implements View.OnClickListener {
    final DeleteAllItem item;

    DeleteAllCancelListener(DeleteAllItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // cancelling leaves everything as it is
    }
}
