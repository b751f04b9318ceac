package com.solrano.widget.dragview;

import android.view.View;

/**
 * Click on an element: selects it in the editor, launches its hotspot on the home screen.
 */
class ElementClickListener implements View.OnClickListener {
	final DragView view;

	ElementClickListener(DragView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.onClicked();
	}
}
