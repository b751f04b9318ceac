/*
 * Handles clicks on FolderAppAdapter boxes after the box has toggled. A newly checked app that is
 * not yet in the folder gets a new cell, with the folder id as its container, stored through the
 * launcher model. A newly unchecked app has its matched cell removed from folderItems, and from
 * the model when the cell's id is not -1.
 */
package com.lx.launcher.setting.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher.AnallApp;
import com.lx.launcher.model.AppCell;

class FolderClickListener implements View.OnClickListener {
	
	final FolderAppAdapter adapter;
	
	FolderClickListener(FolderAppAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		CheckBox check = (CheckBox) v;
		AppInfo item = (AppInfo) check.getTag();
		AppCell cell;
		if (item != null) {
			if (check.isChecked()) {
				// The isInFolder check prevents a second cell for the same component.
				if (!adapter.isInFolder(item)) {
					cell = adapter.createCell(item);
					cell.container = adapter.folder.id;
					AnallApp.getInstance().getLauncherModel().addItem(cell);
				}
			} else {
				// matchedCell is valid here only because isInFolder set it on the line just
				// before.
				if (adapter.isInFolder(item) && adapter.matchedCell != null) {
					adapter.folderItems.remove(adapter.matchedCell);
					// Cells with id -1 are only dropped from the list and are not passed to
					// removeItem.
					if (adapter.matchedCell.id != -1) {
						AnallApp.getInstance().getLauncherModel().removeItem(adapter.matchedCell);
					}
				}
			}
		}
	}

}
