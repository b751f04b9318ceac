/*
 * Click handler for the progress dialog's cancel button; a click cancels the dialog handed to
 * onClick.
 */
package com.app.common.task;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ProgressDialogTask task;

    DialogCancelListener(ProgressDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

}
