/*
 * Opens SettingDeskItemsAct on page 150 with the app background and foreground alpha from prefs as
 * starting values, and expects the answer under request code 37.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class ItemSettingClickListener2 implements View.OnClickListener {
    final AppListSettingView tile;

    ItemSettingClickListener2(AppListSettingView tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tile.context,
                SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 150);
        // Each prefs value is sent as 100 minus itself, so a stored 100 is sent as 0 and a stored
        // 30 as 70.
        int a1 = 100 - (tile.prefs.getAppBgAlpha());
        intent.putExtra("extral_value", a1);
        int a2 = 100 - (tile.prefs.getAppFgAlpha());
        intent.putExtra("extral_value1", a2);
        intent.putExtra("special_id", 1);
        tile.activity.startActivityForResult(
                intent, 37);

    }
}
