/*
 * Positive button of the delete-tile dialog: returns the tile, marked for deletion, to whoever
 * started the settings activity, then closes the activity.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener listener) {
        deleteListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reuses the activity's launching intent, so its extras go back along with the tile data
        // saved into it.
        Intent intent = deleteListener.tile.activity.getIntent();
        deleteListener.tile.tileInfo.saveToIntent(intent);
        // The value 1 flags deletion; DeleteToggleListener reads this same extra and treats any
        // nonzero value as a reason to hide the delete button.
        intent.putExtra("cell_delete_or_not", 1);
        deleteListener.tile.activity.setResult(Activity.RESULT_OK, intent);
        deleteListener.tile.activity.finish();
    }
}
