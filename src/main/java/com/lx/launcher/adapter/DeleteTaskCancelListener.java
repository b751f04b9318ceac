/*
 * Negative-button listener for the per-task delete dialog; its click handler is empty, so
 * cancelling leaves the task untouched.
 */
package com.lx.launcher.adapter;

import android.view.View;

class DeleteTaskCancelListener implements View.OnClickListener {

    final DeleteTaskClick deleteClick;

    DeleteTaskCancelListener(DeleteTaskClick deleteTaskClick) {

        this.deleteClick = deleteTaskClick;
    }

    @Override
    public void onClick(View view) {

    }
}
