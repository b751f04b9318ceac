/*
 * Confirms tile removal: returns the tile data plus flag 1 under cell_delete_or_not as an OK
 * result, then finishes the activity.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

class ConfirmRemoveListener implements View.OnClickListener {
    final RemoveTileClickListener2 owner;

    ConfirmRemoveListener(RemoveTileClickListener2 removeTileClickListener2) {
        this.owner = removeTileClickListener2;
    }

    @Override
    public void onClick(View v) {
        // Reuses the launching intent, so extras it already carries are returned along with the
        // tile data.
        Intent intent = this.owner.owner.activity.getIntent();
        this.owner.owner.tileInfo.saveToIntent(intent);
        intent.putExtra("cell_delete_or_not", 1);
        this.owner.owner.activity.setResult(-1, intent);
        this.owner.owner.activity.finish();
    }
}
