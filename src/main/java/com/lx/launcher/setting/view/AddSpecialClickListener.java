/*
 * Opens the add-special screen and waits for a result under request code 8. The launcher page
 * count goes out as the "special" extra, and SettingPanel.onActivityResult reads the same key back
 * from the result.
 */
package com.lx.launcher.setting.view;

import com.lx.launcher.setting.AddSpecialAct;
import android.content.Intent;
import android.view.View;

import com.lx.launcher.AnallApp;

class AddSpecialClickListener implements View.OnClickListener {

    final SettingPanel owner;

    AddSpecialClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, AddSpecialAct.class);
        intent.putExtra("special", ((AnallApp) owner.activity.getApplication()).getLauncherPageCount());
        owner.activity.startActivityForResult(intent, 8);

    }
}
