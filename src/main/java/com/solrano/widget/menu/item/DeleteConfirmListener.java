/*
 * Handles the delete confirmation: asks any supplied popup callback to dismiss, then calls the
 * item's update().
 */
package com.solrano.widget.menu.item;

import android.view.View;

import com.solrano.widget.PopupCallback;

class DeleteConfirmListener implements View.OnClickListener {
	final DeleteMenu owner;
	final PopupCallback action;

	DeleteConfirmListener(DeleteMenu owner, PopupCallback action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// action may be null, and in that case only the model is updated.
		if (action != null) {
			action.onDismissRequested();
		}
		owner.model.update();
	}
}
