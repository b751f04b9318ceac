/*
 * Click handler that opens the app-list style settings screen, building the intent from the owner
 * view's context and launching it through the owner's activity.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.AppListStyleAct;

class AppListStyleClickListener implements View.OnClickListener {

    final AppListSettingView owner;

    AppListStyleClickListener(AppListSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, AppListStyleAct.class);
        owner.activity.startActivity(intent);
    }
}
