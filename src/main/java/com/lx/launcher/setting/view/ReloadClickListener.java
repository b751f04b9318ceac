/*
 * Forwards the click to the owning tile editor's pickContact; this listener keeps no state of its
 * own.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final TileEditPage owner;

    ReloadClickListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        this.owner.pickContact();
    }
}
