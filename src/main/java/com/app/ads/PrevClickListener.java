/*
 * Moves the picture gallery back one item on click and updates the page index; at the first
 * picture it does nothing.
 */
package com.app.ads;

import android.view.View;

class PrevClickListener implements View.OnClickListener {

	final AdsAct activity;

	PrevClickListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPicIndex > 0) {
			activity.picGallery.setSelection(--activity.selectedPicIndex);
			activity.updatePageIndex();
		}
	}

}
