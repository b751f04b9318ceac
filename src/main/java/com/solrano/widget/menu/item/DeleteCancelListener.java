/*
 * Click handler for the delete dialog's cancel button; a click on it does nothing.
 */
package com.solrano.widget.menu.item;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
	final DeleteMenu owner;

	DeleteCancelListener(DeleteMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	}
}
