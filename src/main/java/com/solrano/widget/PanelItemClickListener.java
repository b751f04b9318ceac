/*
 * Handles picks from the display panel: enabled items open content in the controller's scroll
 * container, disabled ones perform their click, and checked ones reload the panel.
 */
package com.solrano.widget;

import android.view.View;

import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.views.ListPopup;

/**
 * 面板项点击监听器
 * 
 */
class PanelItemClickListener implements ListPopup.ItemSelectListener {

	final PopupMenuController popup;

	PanelItemClickListener(PopupMenuController controller) {
		popup = controller;
	}

	@Override
	public boolean onItemSelected(MenuItem2 item) {
		if (item.enabled) {
			// Type 0x9003 builds its content from the target host's current drag views.
			if (item.type == 0x9003) {
				View content = item.createDragView(popup.target.getDragViews());
				popup.showContent(content);
			} else {
				View content = item.createView();
				popup.showContent(content);
			}
		} else {
			item.performClick();
		}

		if (item.checked) {
			popup.displayPanel.refreshItems();
		}

		return false;
	}
}
