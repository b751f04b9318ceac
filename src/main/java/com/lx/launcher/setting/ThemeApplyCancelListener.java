/*
 * Cancel handler for the apply-theme dialog; clicking it does no work of its own.
 */
package com.lx.launcher.setting;

import android.view.View;

class ThemeApplyCancelListener implements View.OnClickListener {

    final ThemeDetailClickListener owner;

    ThemeApplyCancelListener(ThemeDetailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
