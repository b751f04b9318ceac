/*
 * Dispatches clicks on the theme detail screen by raw view ids 0 to 5: id 0 asks in a dialog
 * before applying, and ids 1 to 5 call shareTheme, confirmDelete, downloadTheme, onDownloadChanged
 * and installFromMarket directly. Any other id is ignored.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class ThemeDetailClickListener implements View.OnClickListener {

    final ThemeDetailAct activity;

    ThemeDetailClickListener(ThemeDetailAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 0:
                // A new dialog is built on each click with the checkbox unchecked; the confirm
                // listener keeps it so it can read the checkbox later.
                MessageDialog dialog = new MessageDialog(activity).setCheckBox(false,
                        activity.getString(R.string.theme_save_current));
                dialog.setTitle(activity.getString(R.string.warning))
                        .setMessage(activity.getString(R.string.whether_to_select_theme))
                        .setPositiveButton(activity.getString(R.string.ok),
                                new ThemeApplyConfirmListener(this, dialog))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                new ThemeApplyCancelListener(this)).show();
                break;
            case 1:
                activity.shareTheme();
                break;
            case 2:
                activity.confirmDelete();
                break;
            case 3:
                activity.downloadTheme();
                break;
            case 4:
                activity.onDownloadChanged();
                break;
            case 5:
                activity.installFromMarket();
                break;
            default:
                break;
        }
    }
}
