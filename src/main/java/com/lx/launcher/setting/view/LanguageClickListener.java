/*
 * Opens the desk items screen on page 1800 from the language row without asking for a result.
 * SettingPanel.onResume notices a changed language preference and applies the new locale.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class LanguageClickListener implements View.OnClickListener {

    final SettingPanel owner;

    LanguageClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1800);
        owner.activity.startActivity(intent);
    }
}
