/*
 * On click, calls the item's apply(), blanks the shown name and switches the menu back to its
 * choose button.
 */
package com.solrano.widget.menu.item;

import android.view.View;

class ClearHotspotListener implements View.OnClickListener {
	final HotspotMenu owner;

	ClearHotspotListener(HotspotMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.model.apply();
		owner.nameView.setText("");
		owner.setHotspotVisible(true);
	}
}
