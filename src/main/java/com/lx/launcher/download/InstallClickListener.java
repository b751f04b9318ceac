/*
 * Install-button listener for the finished-download prompt: a click passes the DownloadItem's file
 * path to LauncherUtil.installApk with the stored context; the receiver reference is only kept.
 */
package com.lx.launcher.download;

import android.content.Context;
import android.view.View;

import com.lx.launcher.util.LauncherUtil;

class InstallClickListener implements View.OnClickListener {
	final DownloadChangeBroadcast broadcast;

	final Context context;

	final DownloadItem info;

	InstallClickListener(
			final DownloadChangeBroadcast dcBroadcast, final Context context,
			final DownloadItem info) {
		broadcast = dcBroadcast;
		this.context = context;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		LauncherUtil.installApk(context, info.getFilePath());
	}
}
