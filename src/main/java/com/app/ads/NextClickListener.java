/*
 * Advances the picture gallery one item on click and updates the page index; at the last picture
 * it does nothing.
 */
package com.app.ads;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final AdsAct activity;

	NextClickListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPicIndex < activity.picAdapter.getCount() - 1) {
			activity.picGallery.setSelection(++activity.selectedPicIndex);
			activity.updatePageIndex();
		}
	}

}
