package com.app.common.adapter;

import com.app.common.net.Downloader;

/**
 * Forwards every finished download to the adapter's refresh, ignoring the path, url and success
 * flag, so each file, fetched or not, redraws the list.
 */
class ThumbnailListener implements Downloader.FileCallback {

	final ImageListAdapter adapter;

	ThumbnailListener(ImageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFileDone(int rowIndex, String localPath, String url, boolean rv) {
		adapter.refresh(rowIndex);
	}
}
