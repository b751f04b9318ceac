package com.solrano.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * This class defines a listener for the height of a view. Once the view has
 * a height it is stored in the activity and the canvas is laid out.
 */
class HeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final EditWidgetActivity activity;
	final View view;
	
	HeightPreDrawListener(EditWidgetActivity canvasActivity, View listenedTo) {
		activity = canvasActivity;
		view = listenedTo;
	}

	@Override
	public boolean onPreDraw() {
		// A topOffset of 0 means not yet measured. A view still at height 0 leaves it 0, so the
		// check repeats next frame. Returning true never blocks drawing.
		if(activity.topOffset == 0) {
			//Store the view's height
			activity.topOffset = view.getHeight();
			activity.layoutCanvas();
		}
		//Complete
		return true;
	}
}
