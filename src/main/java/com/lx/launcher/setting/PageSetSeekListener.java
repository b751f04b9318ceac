/*
 * Passes every seek button state change, with its button and direction, to the page settings
 * activity's onSeekChanged.
 */
package com.lx.launcher.setting;

import com.lx.launcher.view.SeekButton;

class PageSetSeekListener implements SeekButton.OnTouchOverListener {
	final PageSetAct activity;

	PageSetSeekListener(PageSetAct act) {
		activity = act;
	}

	@Override
	public void onStateChanged(SeekButton seekButton, boolean toRight) {
		activity.onSeekChanged(seekButton, toRight);
	}
}
