/*
 * Negative-button handler for the gallery clear-or-recover dialog; clicking it runs no code and
 * changes no gallery state.
 */
package com.lx.launcher.setting;

import android.view.View;

class ButtonCancelClickListener implements View.OnClickListener {
	final GalleryButtonClickListener parent;

	ButtonCancelClickListener(GalleryButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
	}
}
