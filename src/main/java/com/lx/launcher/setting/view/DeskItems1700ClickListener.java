/*
 * Opens the desk items screen on page 1700 from the tile count row without asking for a result.
 * SettingPanel.onResume picks up any changed cell count from the preferences instead.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class DeskItems1700ClickListener implements View.OnClickListener {

    final SettingPanel owner;

    DeskItems1700ClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1700);
        owner.activity.startActivity(intent);
    }
}
