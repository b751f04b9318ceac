/*
 * Asks for confirmation before removing a tile: shows a warning MessageDialog whose OK button runs
 * ConfirmRemoveListener, which returns the tile with the delete flag and finishes, and whose
 * cancel button runs the no-op CancelDialogListener.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class RemoveTileClickListener2 implements View.OnClickListener {
    final TileEditPage owner;

    RemoveTileClickListener2(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        new MessageDialog(this.owner.activity).setTitle(this.owner.activity.getString(R.string.warning)).setMessage(this.owner.activity.getString(R.string.warning_msg_remove_tile)).setPositiveButton(this.owner.activity.getString(R.string.ok), new ConfirmRemoveListener(this)).setNegativeButton(this.owner.activity.getString(R.string.cancel), new CancelDialogListener(this)).show();
    }
}
