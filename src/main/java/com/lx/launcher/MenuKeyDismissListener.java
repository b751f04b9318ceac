/*
 * Dismisses a dialog when the menu key goes down and reports the key as handled. Every other key,
 * and the menu key's up action, returns false, so the dialog's normal key handling still runs.
 */
package com.lx.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MenuKeyDismissListener implements DialogInterface.OnKeyListener {
    final AnallLauncher launcher;

    MenuKeyDismissListener(AnallLauncher activityLauncher) {
        launcher = activityLauncher;
    }


    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_MENU) &&
                (event.getAction() == KeyEvent.ACTION_DOWN)) {

            dialog.dismiss();
            result = true;
        }
        return result;
    }

}
