/*
 * Opens the desk items screen on page 1600 and waits for a result under request code 55.
 * SettingPanel then stores the chosen orientation and updates the subtitle of the screen row.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class ScreenStyleClickListener implements View.OnClickListener {

    final SettingPanel owner;

    ScreenStyleClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1600);
        owner.activity.startActivityForResult(intent, 55);
    }
}
