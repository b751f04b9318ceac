/*
 * Opens the desk items screen on page 1000 from the settings-theme row and waits for a result
 * under request code 53, which SettingPanel stores as the setting style.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class CellCountClickListener implements View.OnClickListener {

    final SettingPanel owner;

    CellCountClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1000);
        owner.activity.startActivityForResult(intent, 53);
    }
}
