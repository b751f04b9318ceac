/*
 * Handles a click on MessageDialog's negative button: it dismisses the dialog first, then forwards
 * the click to the caller's listener if one was given.
 */
package com.lx.launcher.view;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	
	final MessageDialog dialog;
	final View.OnClickListener listener;
	
	NegativeClickListener(MessageDialog messageDialog, View.OnClickListener clickListener) {
		this.dialog = messageDialog;
		this.listener = clickListener;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		if (this.listener != null) {
			this.listener.onClick(v);
		}
	}
	
}
