/*
 * Positive-button handler of the delete-all dialog. Confirming calls show on the host model held
 * by DeleteAllItem.
 */
package com.solrano.widget.menu2;

import android.view.View;

class DeleteAllOkListener implements View.OnClickListener {
	final DeleteAllItem item;

	DeleteAllOkListener(DeleteAllItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.gridModel.show();
	}
}
