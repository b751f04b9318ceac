/*
 * Opens the desk items screen on page 200 from the tile padding row without asking for a result.
 * SettingPanel.onResume reads the cell gap preference and refreshes the px subtitle.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class TilePaddingClickListener implements View.OnClickListener {

    final SettingPanel owner;

    TilePaddingClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 200);
        owner.activity.startActivity(intent);
    }
}
