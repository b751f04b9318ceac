/*
 * Reloads the page on click, using whatever page type the activity currently reports.
 */
package com.app.ads;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final AdsAct activity;

	RetryClickListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPage(activity.getPageType());
	}

}
