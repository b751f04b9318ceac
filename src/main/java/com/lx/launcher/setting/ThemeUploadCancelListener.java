/*
 * Cancel handler for the upload progress dialog: it cancels the dialog, then, if an upload task is
 * held, calls cancel(true) on it and clears activity.loader.
 */
package com.lx.launcher.setting;

import android.content.DialogInterface;

class ThemeUploadCancelListener implements DialogInterface.OnClickListener {

    final ShareThemeAct activity;

    ThemeUploadCancelListener(ShareThemeAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (activity.loader != null) {
            activity.loader.cancel(true);
            // Cleared so a later click finds no task and does nothing more.
            activity.loader = null;
        }
    }
}
