/*
 * Opens the app index screen from the app list settings view and waits for a result under request
 * code 35.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.AppIndexAct;

class OpenAppIndexListener implements View.OnClickListener {

    final AppListSettingView owner;

    OpenAppIndexListener(AppListSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, AppIndexAct.class);
        owner.activity.startActivityForResult(intent, 35);
    }
}
