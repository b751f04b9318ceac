/*
 * Opens or closes the controller's display panel on each tap of the more item.
 */
package com.solrano.widget;

import android.view.View;

/**
 * 更多点击监听器
 * 
 */
class MoreClickListener implements View.OnClickListener {

	final PopupMenuController popup;

	MoreClickListener(PopupMenuController controller) {
		popup = controller;
	}

	@Override
	public void onClick(View view) {
		popup.displayPanel.toggle();
	}
}
