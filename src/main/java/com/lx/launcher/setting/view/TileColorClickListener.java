/*
 * Opens the color picker for the tile theme color (type 1), with a title and a prompt, and waits
 * for a result under request code 49. SettingPanel then stores the returned color and shows the
 * returned name as the subtitle.
 */
package com.lx.launcher.setting.view;

import com.lx.launcher.setting.ColorPickerAct;
import android.content.Intent;
import android.view.View;

import com.lx.launcher8pro2.R;

class TileColorClickListener implements View.OnClickListener {

    final SettingPanel owner;

    TileColorClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ColorPickerAct.class);
        intent.putExtra("extral_type", 1);
        intent.putExtra("extral_title",
                owner.activity.getString(R.string.system_theme));
        intent.putExtra("extral_text",
                owner.activity.getString(R.string.choose_tile_theme_color));

        owner.activity.startActivityForResult(intent, 49);

    }
}
