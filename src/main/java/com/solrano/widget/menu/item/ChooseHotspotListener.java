/*
 * Forwards a click on the choose button to its menu's pickHotspot.
 */
package com.solrano.widget.menu.item;

import android.view.View;

class ChooseHotspotListener implements View.OnClickListener {
	final HotspotMenu owner;

	ChooseHotspotListener(HotspotMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.pickHotspot();
	}
}
