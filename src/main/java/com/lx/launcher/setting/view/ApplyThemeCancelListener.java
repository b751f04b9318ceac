/*
 * Negative-button handler for the apply-theme dialog that ThemeMenuClickListener builds; its click
 * runs no code of its own.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class ApplyThemeCancelListener implements View.OnClickListener {

    final ThemeMenuClickListener menuListener;

    ApplyThemeCancelListener(ThemeMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View view) {
    }
}
