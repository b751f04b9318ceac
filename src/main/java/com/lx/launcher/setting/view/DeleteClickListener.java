/*
 * Asks for confirmation before a tile is removed. It builds a MessageDialog with localized warning
 * text. OK hands over to ConfirmDeleteListener, which finishes with a delete result, and Cancel
 * goes to CancelDeleteListener.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class DeleteClickListener implements View.OnClickListener {
    final TileSettingView2 tile;

    DeleteClickListener(TileSettingView2 tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        MessageDialog dialog = new MessageDialog(
                tile.activity);
        // Both button listeners receive this instance and reach the settings view through its tile
        // field.
        dialog.setTitle(
                tile.activity.getString(R.string.warning))
                .setMessage(
                        tile.activity
                                .getString(R.string.warning_msg_remove_tile))
                .setPositiveButton(
                        tile.activity
                                .getString(R.string.ok),
                        new ConfirmDeleteListener(
                                this))
                .setNegativeButton(
                        tile.activity
                                .getString(R.string.cancel),
                        new CancelDeleteListener(this))
                .show();
    }
}
