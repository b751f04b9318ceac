/*
 * Opens the detail view for a tapped list item by switching the activity to detail mode and
 * storing the ad at that position. It refreshes visibility only after both are set.
 */
package com.app.ads;

import android.view.View;
import android.widget.AdapterView;

import com.app.ads.model.AdItem;

class AdItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final AdsAct activity;

	AdItemClickListener(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentMode = AdsAct.ViewMode.AD_DETAIL;
		activity.appInfo = activity.getCurrentAdapter().getDataSource().adList.get(position);

		activity.updateVisibility();
	}

}
