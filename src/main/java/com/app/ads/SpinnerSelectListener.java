package com.app.ads;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final AdsAct activity;

	SpinnerSelectListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// selectedPicIndex changes before updatePageIndex runs.
		activity.selectedPicIndex = position;
		activity.updatePageIndex();
	}

	/**
	 * Clearing the selection keeps the last selectedPicIndex.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
