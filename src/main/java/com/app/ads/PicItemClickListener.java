/*
 * Switches the activity to picture mode on an item tap, recording the tapped position as the
 * selected picture before refreshing visibility.
 */
package com.app.ads;

import android.view.View;
import android.widget.AdapterView;

class PicItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final AdsAct activity;

	PicItemClickListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentMode = AdsAct.ViewMode.AD_PIC;
		activity.selectedPicIndex = position;

		activity.updateVisibility();
	}

}
