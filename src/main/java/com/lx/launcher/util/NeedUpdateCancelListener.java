/*
 * Negative button of the forced-update dialog: it reports a cancelled check to UpdateManager's
 * listener, and no download starts.
 */
package com.lx.launcher.util;

import android.content.DialogInterface;

class NeedUpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    NeedUpdateCancelListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        owner.notifyCheckCancelled();
    }
}
