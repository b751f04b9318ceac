/*
 * Listener given to the delete dialog's cancel button; it keeps the PopupClickListener that
 * created it.
 */
package com.lx.launcher.view;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	final PopupClickListener parent;
	
	CancelClickListener(PopupClickListener popupClickListener)
	{
		super();
		parent = popupClickListener;
	}
	
	@Override
	public void onClick(View view)
	{
	}
}
