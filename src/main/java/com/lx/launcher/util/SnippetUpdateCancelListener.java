/*
 * Negative button of the optional-update dialog: it calls notifyCheckStart, so the listener
 * receives onCheckStart rather than a cancel.
 */
package com.lx.launcher.util;

import android.content.DialogInterface;

class SnippetUpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    SnippetUpdateCancelListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        owner.notifyCheckStart();
    }
}
