/*
 * Closes the ad screen by finishing the owning activity when the bound view is clicked.
 */
package com.app.ads;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final AdsAct activity;

	CloseClickListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
