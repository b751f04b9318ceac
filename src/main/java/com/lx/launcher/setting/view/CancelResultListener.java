/*
 * Cancel button of the tile editor: finishes the activity with result code 0 (RESULT_CANCELED) and
 * no data, so edits are discarded.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class CancelResultListener implements View.OnClickListener {
    final TileEditPage owner;

    CancelResultListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.setResult(0);
        this.owner.activity.finish();
    }
}
