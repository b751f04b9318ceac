package com.solrano.widget;

import com.solrano.widget.views.MessageDialog;

/**
 * This class defines a callback for notifying that a dialog is dismissed.
 */
class SelectionCallback implements MessageDialog.DismissListener {
	/** Activity editing the widget. */
	final EditWidgetActivity activity;
	
	/**
	 * Constructor for creating an instance of this class. The parameter is the
	 * activity editing the widget.
	 * 
	 * @param parent Activity editing the widget
	 */
	SelectionCallback(EditWidgetActivity parent) {
		activity = parent;
	}
	
	/**
	 * When the dialog closes, the layer is re-selected before grid touches resume, restoring the
	 * editing state.
	 */
	@Override
	public void onDismiss() {
		//Mark the drag layer as selected
		activity.dragLayer.setSelected(true);
		//Resume listening to drag layer touches
		activity.suspendGrid(false);
	}
}
