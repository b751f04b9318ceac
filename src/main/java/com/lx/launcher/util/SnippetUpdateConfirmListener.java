/*
 * Positive button of the optional-update dialog: it starts downloading the apk described by the
 * UpdateResult captured when the dialog was first built.
 */
package com.lx.launcher.util;

import android.content.DialogInterface;

import com.lx.launcher.model2.UpdateResult;

class SnippetUpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;
    final UpdateResult updateInfo;

    SnippetUpdateConfirmListener(UpdateManager owner, UpdateResult result) {
        this.owner = owner;
        this.updateInfo = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        owner.startUpdateDownload(updateInfo);
    }
}
