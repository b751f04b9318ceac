/*
 * Opens the color picker for the app list color, with the app list title and a prompt, and waits
 * for a result under request code 34.
 */
package com.lx.launcher.setting.view;

import com.lx.launcher.setting.ColorPickerAct;
import android.content.Intent;
import android.view.View;

import com.lx.launcher8pro2.R;

class OpenColorPickerListener implements View.OnClickListener {

    final AppListSettingView owner;

    OpenColorPickerListener(AppListSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ColorPickerAct.class);
        // This type 0 differs from the type 1 that TileColorClickListener sends when picking the
        // tile theme color.
        intent.putExtra("extral_type", 0);
        intent.putExtra("extral_title", owner.activity.getString(R.string.app_list_setting));
        intent.putExtra("extral_text", owner.activity.getString(R.string.choose_color_of_applist));
        owner.activity.startActivityForResult(intent, 34);
    }
}
