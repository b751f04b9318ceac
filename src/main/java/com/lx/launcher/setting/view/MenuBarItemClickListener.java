/*
 * Forwards a child click to MenuBar's item listener, if one is set, with the child's index among
 * the visible children and the visible child count.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class MenuBarItemClickListener implements View.OnClickListener {

	final MenuBar menuBar;

	MenuBarItemClickListener(MenuBar menuBar) {
		this.menuBar = menuBar;
	}

	@Override
	public void onClick(View view) {
		if (menuBar.itemClickListener != null) {
			menuBar.itemClickListener.onItemClick(null, view,
					menuBar.indexOfVisibleChild(view),
					menuBar.getVisibleChildCount());
		}
	}
}
