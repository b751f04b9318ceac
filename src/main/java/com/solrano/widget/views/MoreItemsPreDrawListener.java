/*
 * Measures the menu list once before drawing: while hiddenHeight is 0, it stores the list's height
 * and hides the list.
 */
package com.solrano.widget.views;

import android.view.View;
import android.view.ViewTreeObserver;

class MoreItemsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MoreItemsMenu menu;

	MoreItemsPreDrawListener(MoreItemsMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onPreDraw() {
		if (menu.hiddenHeight == 0) {
			menu.hiddenHeight = menu.listView.getHeight();
			menu.listView.setVisibility(View.GONE);
		}
		return true;
	}
}
