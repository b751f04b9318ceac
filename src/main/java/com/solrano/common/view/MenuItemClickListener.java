/*
 * Forwards a click on a menu item view to the MenuBar's itemClickListener, passing the item's
 * position among visible children and the visible child count.
 */
package com.solrano.common.view;

import android.view.View;

/**
 * 菜单条目点击事件监听类
 */
class MenuItemClickListener implements View.OnClickListener{
	
	final MenuBar menuBar;
	MenuItemClickListener(MenuBar mb){
		menuBar = mb;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while the bar has no item listener; the first argument passed on is
		// always null.
		if(menuBar.itemClickListener!=null){
			menuBar.itemClickListener.onItemClick(null, v, menuBar.indexOfVisibleChild(v), menuBar.getVisibleChildCount());
		}
	}

}
