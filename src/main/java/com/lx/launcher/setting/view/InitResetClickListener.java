/*
 * Shows a confirmation dialog for resetting the settings, with a save-current-theme checkbox.
 * Pressing OK goes to ConfirmSaveClickListener, which reads that checkbox and starts the cache
 * clearing. Cancel goes to CancelClickListener5.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class InitResetClickListener implements View.OnClickListener {

    final SettingPanel owner;

    InitResetClickListener(SettingPanel settingPanel) {
        owner = settingPanel;
    }

    @Override
    public void onClick(View v) {
        MessageDialog dialog = new MessageDialog(owner.activity);
        // The dialog itself is passed to the positive listener so that the checkbox state can be
        // read at the moment OK is pressed.
        dialog.setTitle(owner.activity.getString(R.string.init))
                .setMessage(owner.activity.getString(R.string.init_setting_tips))
                .setCheckBox(true,
                        owner.activity.getString(R.string.theme_save_current))
                .setPositiveButton(owner.activity.getString(R.string.ok), new ConfirmSaveClickListener(this, dialog))
                .setNegativeButton(owner.activity.getString(R.string.cancel), new CancelClickListener5(this));
        dialog.show();

    }
}
