/*
 * Opens the color picker for the title color, passing type 0, the title_color text and the
 * facade_settings title as extras, and starts it for result under request code 1, which the
 * text-style screen receives back.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

import com.lx.launcher8pro2.R;

class TitleColorClickListener implements View.OnClickListener {

    final TextStylePickAct activity;

    TitleColorClickListener(TextStylePickAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ColorPickerAct.class);
        intent.putExtra("extral_type", 0);
        intent.putExtra("extral_text",
                activity.getString(R.string.title_color));
        intent.putExtra("extral_title",
                activity.getString(R.string.facade_settings));
        activity.startActivityForResult(intent, 1);
    }
}
