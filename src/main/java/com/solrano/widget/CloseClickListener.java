package com.solrano.widget;

import android.view.View;

/**
 * This class defines a listener for clicking on the close button in the top
 * bar.
 */
class CloseClickListener implements View.OnClickListener {
	/** Main activity of the widget-creator. */
	final EditWidgetActivity activity;
	
	/**
	 * Constructor for creating an instance of this class. The parameter is an
	 * activity for the widget-creator.
	 * 
	 * @param parent The activity for the creator
	 */
	CloseClickListener(EditWidgetActivity parent) {
		// The activity is the only state. A click closes the editor without writing anything to
		// the widget file.
		activity = parent;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		//Close the creator activity
		activity.finish();
	}
}
