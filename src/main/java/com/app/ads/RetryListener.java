package com.app.ads;

import com.app.common.view.EmptyView;

class RetryListener implements EmptyView.OnRetryListener {
	
	final AdsAct activity;

	RetryListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		// Reloads the current page type when the empty view asks to retry.
		activity.loadPage(activity.getPageType());
	}

}
