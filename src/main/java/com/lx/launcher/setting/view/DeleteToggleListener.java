/*
 * Shows or hides the delete button when the more button is clicked, but only when the activity was
 * launched with cell_delete_or_not equal to 0.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

class DeleteToggleListener implements View.OnClickListener {
    final TileSettingView2 tile;

    DeleteToggleListener(TileSettingView2 tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = tile.activity.getIntent();
        // A missing extra reads as -1, which is nonzero, so the button is forced to GONE and
        // cannot be shown.
        int orientation = intent.getIntExtra("cell_delete_or_not", -1);
        if(orientation!=0){
            tile.deleteButton.setVisibility(View.GONE);
            return;
        }
        // With the extra at 0, each click flips the button between GONE and VISIBLE.
        if (tile.deleteButton.getVisibility() == View.GONE) {
            tile.deleteButton.setVisibility(View.VISIBLE);
        } else {
            tile.deleteButton.setVisibility(View.GONE);
        }
    }
}
