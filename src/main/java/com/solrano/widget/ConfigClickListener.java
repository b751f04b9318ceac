/*
 * Passes taps on the config item to the menu panel's ensureAnchor.
 */
package com.solrano.widget;

import android.view.View;

/**
 * 配置点击监听器
 * 
 */
class ConfigClickListener implements View.OnClickListener {

	final PopupMenuController popup;

	ConfigClickListener(PopupMenuController controller) {
		popup = controller;
	}

	@Override
	public void onClick(View view) {
		popup.menuPanel.ensureAnchor();
	}
}
