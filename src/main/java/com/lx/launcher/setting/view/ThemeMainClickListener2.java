/*
 * Opens the theme main screen from the online theme row with its "page" extra set to 1, without
 * asking for a result.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.ThemeMainAct;

class ThemeMainClickListener2 implements View.OnClickListener {

    final SettingPanel owner;

    ThemeMainClickListener2(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ThemeMainAct.class);
        intent.putExtra("page", 1);
        owner.activity.startActivity(intent);
    }
}
