/*
 * Confirms a tile edit: it writes the owner's tile info into a new intent, returns that intent
 * with RESULT_OK and closes the activity.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmFinishListener implements View.OnClickListener {

    final TileSettingView2 owner;

    ConfirmFinishListener(TileSettingView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        owner.tileInfo.saveToIntent(intent);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        // finish hands the result that was just set back to the activity that started this one.
        owner.activity.finish();
    }
}
