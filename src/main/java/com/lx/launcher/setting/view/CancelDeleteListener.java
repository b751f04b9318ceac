/*
 * Negative button of the delete-tile confirmation dialog; its onClick body is empty, so the click
 * changes no tile state and leaves the activity open.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteListener;

    CancelDeleteListener(DeleteClickListener listener) {
        deleteListener = listener;
    }

    @Override
    public void onClick(View v) {
    }
}
