/*
 * Opens the desk items screen on page 500 from the animation row without asking for a result, so
 * no code in SettingPanel.onActivityResult handles this screen.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class DeskItems500ClickListener implements View.OnClickListener {

    final SettingPanel owner;

    DeskItems500ClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 500);
        owner.activity.startActivity(intent);
    }
}
