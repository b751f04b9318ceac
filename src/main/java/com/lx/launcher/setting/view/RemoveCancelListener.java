/*
 * Handler for the Cancel button of the tile-removal dialog; clicking it does nothing.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class RemoveCancelListener implements View.OnClickListener {
	
	RemoveCancelListener(RemoveTileClickListener host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {}
	
	final RemoveTileClickListener host;
	
}
