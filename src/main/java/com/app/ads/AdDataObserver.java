/*
 * Refreshes the ad screen's thumbnail list, and its picture gallery when one exists, each time the
 * downloader reports a finished file.
 */
package com.app.ads;

import com.app.common.net.Downloader;

class AdDataObserver implements Downloader.FileCallback {

	final AdsAct activity;

	AdDataObserver(AdsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFileDone(int id, String url, String fileName, boolean isPicture) {
		activity.thumbAdapter.notifyDataSetChanged();

		if (activity.picAdapter != null)
			activity.picAdapter.notifyDataSetChanged();
	}

}
