/*
 * Completion-dialog callback that, on confirm, opens the finished file through the controller with
 * the context captured when the dialog was built; the dialog fields are ignored.
 */
package com.app.download.bean;

import android.content.Context;

import com.app.common.view.DialogBuilder;

class OpenFileListener implements DialogBuilder.Callback {
	
	final DownloadController manager;
	private final Context context;
	private final DownloadInfo task;
	
	OpenFileListener(DownloadController manager,Context context, DownloadInfo task) {
		this.manager = manager;
		this.context = context;
		this.task = task;
	}

	@Override
	public void onConfirm(String[] fields) {
		manager.openFile(context, task);
	}

}
