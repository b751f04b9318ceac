/*
 * Opens the desk items screen on page 900 as an on/off choice for 1x1 tile text. It sends the
 * labels and the current state and waits for a result under request code 51.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class TileTextClickListener implements View.OnClickListener {

    final SettingPanel owner;

    TileTextClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 900);
        intent.putExtra("extral_value1", 0);
        intent.putExtra("extral_value", owner.activity.getString(R.string.show_tile_text));
        intent.putExtra("extral_state", owner.activity.getString(R.string.show_1_1_tile_text));
        // A cell text value of 0 means the text is shown, so the choice starts as on only when the
        // preference is 0. SettingPanel maps the returned boolean back to 0 or 1.
        intent.putExtra("extral_boolean", owner.prefs.getCellText() == 0);
        owner.activity.startActivityForResult(intent, 51);
    }
}
