/*
 * Reloads the activity's current page type when the empty view asks for a refresh, the same call
 * RetryClickListener makes.
 */
package com.app.ads;

import com.solrano.common.view.EmptyView;

class RetryListener implements EmptyView.FreshListener {
	
	final AdsAct activity;

	RetryListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(activity.getPageType());
	}

}
