/*
 * Click handler for the app-list icon colour entry. When the owner's customIconColor flag is off,
 * it only shows a toast explaining the option. Otherwise it opens the colour picker with type 1
 * and the setting's title and prompt texts.
 */
package com.lx.launcher.setting.view;

import com.lx.launcher.setting.ColorPickerAct;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lx.launcher8pro2.R;

class AppIconColorClickListener implements View.OnClickListener {
    final AppListSettingView owner;

    AppIconColorClickListener(AppListSettingView owner) {
        this.owner= owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.customIconColor) {
            Toast.makeText(owner.context, owner.activity.getString(R.string.icon_bg_color_about),
                    300).show();
            return;
        } 
        Intent it = new Intent(owner.context, ColorPickerAct.class);
        it.putExtra("extral_type", 1);
        it.putExtra("extral_title",
                owner.activity.getString(R.string.app_list_setting));
        it.putExtra("extral_text", owner.activity.getString(R.string.app_icon_color_choose));
        // The owning activity must match request code 33 in its result handling to receive the
        // picked colour.
        owner.activity.startActivityForResult(it, 33);
    }
}
