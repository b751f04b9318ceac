/*
 * Opens the app picker from the app list settings view. It sets the multi-select and set-password
 * flags and a choose-app prompt, then waits for a result under request code 11.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.AppPickAct;
import com.lx.launcher8pro2.R;

class OpenAppPickListener implements View.OnClickListener {

    final AppListSettingView owner;

    OpenAppPickListener(AppListSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, AppPickAct.class);
        intent.putExtra("extral_muti", true);
        intent.putExtra("extral_text", owner.activity.getString(R.string.choose_app));
        intent.putExtra("extral_set_pwd", true);
        owner.activity.startActivityForResult(intent, 11);
    }
}
