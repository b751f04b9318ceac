/*
 * Listener for the install prompt's cancel button; it keeps the receiver, and clicking runs no
 * code.
 */
package com.lx.launcher.download;

import android.view.View;

class DismissListener implements View.OnClickListener {
	final DownloadChangeBroadcast broadcast;

	DismissListener(
			final DownloadChangeBroadcast downloadChangeBroadcast) {
		broadcast = downloadChangeBroadcast;
	}

	@Override
	public void onClick(View v) {}
}
