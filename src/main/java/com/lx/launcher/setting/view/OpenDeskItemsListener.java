/*
 * Opens the desk items screen on page 1900 from the app list settings view and waits for a result
 * under request code 38. It sends the current search-hidden-apps setting as the boolean extra and
 * 22 as "extral_value1".
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class OpenDeskItemsListener implements View.OnClickListener {

    final AppListSettingView owner;

    OpenDeskItemsListener(AppListSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1900);
        intent.putExtra("extral_boolean", owner.prefs.isSearchHiddenApp());
        intent.putExtra("extral_value1", 22);
        owner.activity.startActivityForResult(intent, 38);
    }
}
