/*
 * Negative-button handler for the delete-picture dialog; clicking it runs no code, so the file
 * stays.
 */
package com.lx.launcher.setting;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
	final GalleryItemLongClickListener parent;

	DeleteCancelListener(GalleryItemLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
	}
}
