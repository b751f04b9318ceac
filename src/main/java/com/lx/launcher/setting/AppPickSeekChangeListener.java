/*
 * Handles the hidden-apps switch in two modes. In password setup mode, turning it on opens
 * HiddenAppPwdAct, and turning it off clears the stored password and shows the closed status. In
 * the other mode, turning it on asks for the password when one is stored or shows hidden apps at
 * once when none is, and turning it off hides them.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.text.TextUtils;

import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

final class AppPickSeekChangeListener implements SeekButton.TouchOverListener {
    final AppPickAct activity;
    
    AppPickSeekChangeListener(AppPickAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTouchOver(SeekButton btn, boolean open) {
        if (activity.setPwd) {
            if (open) {
                activity.startActivity(new Intent(activity, HiddenAppPwdAct.class));
            }
            else {
                activity.statusText.setText(String.format(
                        activity.getString(R.string.hidden_app_pwd_status),
                        activity.getString(R.string.close)));
                activity.settings.setPassword("");
            }
        }
        else {
            if (open) {
                // TextUtils.isEmpty treats both null and an empty string as no password set.
                if (!TextUtils.isEmpty(activity.settings.getPassword())) {
                    activity.openHiddenAppPwd();
                }
                else {
                    activity.refreshList(true);
                    activity.updateStatus(true);
                }
            }
            else {
                activity.refreshList(false);
                activity.updateStatus(false);
            }
        }
    }
}
