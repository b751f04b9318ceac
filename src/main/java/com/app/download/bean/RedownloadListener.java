/*
 * On confirm, removes the task and its file, then resets it and restarts it with a notification;
 * the reset comes after removal so the FAIL status and retry increase from removing are cleared.
 */
package com.app.download.bean;

import android.content.Context;

import com.app.common.view.DialogBuilder;

class RedownloadListener implements DialogBuilder.Callback {
	
	final DownloadController manager;
	private final DownloadInfo task;
	private final Context context;
	
	RedownloadListener(DownloadController manager,DownloadInfo task,Context context){
		this.manager = manager;
		this.task = task;
		this.context = context;
	}

	@Override
	public void onConfirm(String[] fields) {
		manager.removeTask(task, true);
		task.reset();
		manager.startDownloadTask(context,task, true);
	}
	
}
