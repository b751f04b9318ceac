/*
 * Ends the tile settings activity with a cancelled result; it is the negative button of the
 * unsaved-changes dialog that isChanged shows.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.view.View;

class CancelClickListener4 implements View.OnClickListener {
    final TileSettingView2 tile;

    CancelClickListener4(TileSettingView2 tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        tile.activity.setResult(Activity.RESULT_CANCELED);
        tile.activity.finish();
    }
}
