/*
 * Negative-button listener for the completed-task delete dialog; its click handler has an empty
 * body, so cancelling deletes nothing.
 */
package com.lx.launcher.adapter;

import android.view.View;

class DeleteCompleteCancelListener implements View.OnClickListener {

    final DeleteCompleteTaskClick deleteClick;

    DeleteCompleteCancelListener(DeleteCompleteTaskClick deleteCompleteTaskClick) {

        this.deleteClick = deleteCompleteTaskClick;
    }

    @Override
    public void onClick(View view) {

    }
}
