/*
 * Opens the desk settings screen on page 800, the same base as the text-alignment ids handled by
 * DeskItemsCheckListener, with the current text gravity, for result under request code 2.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

class OpenDeskItemsClickListener implements View.OnClickListener {

    final TextStylePickAct activity;

    OpenDeskItemsClickListener(TextStylePickAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 800);
        intent.putExtra("extral_value", activity.textGravity);
        activity.startActivityForResult(intent, 2);
    }
}
