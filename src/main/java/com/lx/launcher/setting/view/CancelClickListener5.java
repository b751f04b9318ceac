/*
 * Handles the negative button of the reset dialog built in InitResetClickListener; it takes no
 * action of its own.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class CancelClickListener5 implements View.OnClickListener {

    final InitResetClickListener owner;

    CancelClickListener5(InitResetClickListener initResetClickListener) {
        owner = initResetClickListener;
    }

    @Override
    public void onClick(View v) {
    }
}
