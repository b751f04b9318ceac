/*
 * Stores the loaded ad details on the activity, then calls its fillAdDetail, so the field is
 * already set when the fill runs.
 */
package com.app.ads;

import com.app.ads.task.AdDetailLoader;
import com.app.ads.model.AdDetailInfo;

class AdSelectListener implements AdDetailLoader.OnDetailLoadedListener {

	final AdsAct activity;

	AdSelectListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDetailLoaded(AdDetailInfo adDetail) {
		activity.adDetail = adDetail;
		activity.fillAdDetail();
	}

}
