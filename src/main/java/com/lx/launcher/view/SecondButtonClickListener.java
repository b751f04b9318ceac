/*
 * Handles a click on ThreeButtonDialog's second (negative) button: it dismisses the dialog first,
 * then forwards the click to the caller's listener if non-null.
 */
package com.lx.launcher.view;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
	
	final ThreeButtonDialog dialog;
	final View.OnClickListener listener;
	
	SecondButtonClickListener(ThreeButtonDialog messageDialog, View.OnClickListener clickListener) {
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
