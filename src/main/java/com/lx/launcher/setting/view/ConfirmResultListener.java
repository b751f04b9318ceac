/*
 * OK button of the tile editor: writes the edited tile into an intent, sets result code -1
 * (RESULT_OK) and finishes.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

class ConfirmResultListener implements View.OnClickListener {
    final TileEditPage owner;

    ConfirmResultListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        // A fresh intent, unlike the remove path, so no delete flag or launch extras are returned.
        Intent intent = new Intent();
        this.owner.tileInfo.saveToIntent(intent);
        this.owner.activity.setResult(-1, intent);
        this.owner.activity.finish();
    }
}
