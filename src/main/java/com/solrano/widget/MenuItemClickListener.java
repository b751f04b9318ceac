/*
 * Handles picks from the controller's menu panel: an enabled item has its view shown in place of
 * the bar, and a disabled item runs directly.
 */
package com.solrano.widget;

import android.view.View;

import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.views.ListPopup;

/**
 * 菜单项点击监听器
 * 
 */
class MenuItemClickListener implements ListPopup.ItemSelectListener {

	final PopupMenuController popup;

	MenuItemClickListener(PopupMenuController controller) {
		popup = controller;
	}

	@Override
	public boolean onItemSelected(MenuItem2 item) {
		if (item.enabled) {
			View content = item.createView();
			popup.showContent(content);
		} else {
			// Only type 0x1004 receives the controller's callback; other disabled items use
			// onClick.
			if (item.type == 0x1004) {
				item.execute(popup.callback);
			} else {
				item.onClick();
			}
		}

		if (item.checked) {
			popup.menuPanel.refreshItems();
		}

		return false;
	}
}
