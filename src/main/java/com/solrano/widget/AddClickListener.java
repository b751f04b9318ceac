/*
 * Forwards taps on the add item to the controller's callback, and does nothing while no callback
 * is set.
 */
package com.solrano.widget;

import android.view.View;

/**
 * 添加点击监听器
 * 
 */
class AddClickListener implements View.OnClickListener {

	final PopupMenuController popup;

	AddClickListener(PopupMenuController controller) {
		popup = controller;
	}

	@Override
	public void onClick(View view) {
		if (popup.callback != null) {
			popup.callback.onAddClicked();
		}
	}
}
