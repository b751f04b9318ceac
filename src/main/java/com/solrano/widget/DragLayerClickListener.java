package com.solrano.widget;

import android.view.View;

/**
 * This class defines a generic click listener for the background drag
 * layer.
 */
class DragLayerClickListener implements View.OnClickListener {
	final DragLayer layer;
	
	DragLayerClickListener(DragLayer parent) {
		layer = parent;
	}

	@Override
	public void onClick(View v) {
		// A background tap selects the canvas again while it is unselected and a listener is
		// attached.
		if(layer.listener != null && !layer.selected) {
			layer.listener.refreshDragViews();
		}
	}
}
