/*
 * Opens the desk items screen on page 180 to edit tile alpha and waits for a result under request
 * code 50. The stored background, foreground and text alphas are each sent as 100 minus the
 * preference value.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class TileAlphaClickListener implements View.OnClickListener {

    final SettingPanel owner;

    TileAlphaClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 180);
        // For example, a stored alpha of 70 is sent as 30. SettingPanel subtracts the returned
        // value from 100 again, so an unchanged 30 stores 70.
        intent.putExtra("extral_value", 100 - owner.prefs.getCellAlpha());
        intent.putExtra("extral_value1", 100 - owner.prefs.getCellFgAlpha());
        intent.putExtra("extral_value2", 100 - owner.prefs.getCellTextAlpha());
        intent.putExtra("special_id", 0);
        owner.activity.startActivityForResult(intent, 50);
    }
}
