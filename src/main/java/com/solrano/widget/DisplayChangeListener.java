/*
 * Reloads the menu panel's items whenever the bound DragView reports that its display changed.
 */
package com.solrano.widget;

import com.solrano.widget.dragview.DragView;

/**
 * 显示变化监听器
 * 
 */
class DisplayChangeListener implements DragView.OnDisplayChangeListener {

	final PopupMenuController popup;

	DisplayChangeListener(PopupMenuController controller) {
		popup = controller;
	}

	@Override
	public void onDisplayChanged() {
		popup.menuPanel.refreshItems();
	}
}
