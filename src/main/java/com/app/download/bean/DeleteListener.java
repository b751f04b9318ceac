/*
 * Confirms the delete dialog by removing the task from the controller's store, and also deleting
 * its file when the third dialog field reads "true".
 */
package com.app.download.bean;

import com.app.common.view.DialogBuilder;

class DeleteListener implements DialogBuilder.Callback {
	
	final DownloadController manager;
	private final DownloadInfo task;
	
	DeleteListener(DownloadController manager,DownloadInfo task){
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void onConfirm(String[] fields) {
		manager.removeTask(task, fields[2].equals("true"));
	}
	
}
