/*
 * On click, starts whichever activity class the DownloadController singleton returns from
 * getActivityClass, using an Intent built on the ad activity's context field.
 */
package com.app.ads;

import android.content.Intent;
import android.view.View;

import com.app.download.bean.DownloadController;

class DownloadClickListener2 implements View.OnClickListener {
	
	final AdsAct activity;

	DownloadClickListener2(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context,
				DownloadController.getInstance().getActivityClass()));
	}

}
