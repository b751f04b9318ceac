/*
 * Copies the item's position into the menu's x and y fields whenever the drag view reports a
 * change.
 */
package com.solrano.widget.menu.item;

import android.graphics.Point;

import com.solrano.widget.dragview.DragView;

class PositionChangeListener implements DragView.OnChangeListener {
	final PositionMenu owner;

	PositionChangeListener(PositionMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		Point position = owner.model.getPosition();
		owner.xInput.setText(""+position.x);
		owner.yInput.setText(""+position.y);
	}
}
