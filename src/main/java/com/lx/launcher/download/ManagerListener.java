/*
 * Forwards DownloadApi events to DownloadManagerAct: add, start, resume, remove and complete each
 * update the activity's taskLists where needed and then rebuild its views through initViews, while
 * progress, state-change, pause and segment-progress events are ignored.
 */
package com.lx.launcher.download;

import z.hol.net.download.DownloadApi;
import z.hol.net.download.task.DownloadRecord;

class ManagerListener extends DownloadApi.DownloadListener {
	final DownloadManagerAct activity;

	ManagerListener(DownloadManagerAct downloadManagerAct) {
		this.activity = downloadManagerAct;
	}

	@Override
	public void onAdd(long id) {
		// An id unknown to taskManager gives null; the list is then left alone but the views still
		// refresh.
		DownloadRecord info = this.activity.taskManager.getTask(id);
		if (info != null) {
			this.activity.taskLists.prependDownloading(info);
		}
		this.activity.initViews();
	}

	@Override
	public void onProgress(long id, long current, long total) {
	}

	@Override
	public void onStart(long id) {
		this.activity.addMissingTask(id);
		this.activity.initViews();
	}

	@Override
	public void onStateChanged(long id, int state) {
	}

	@Override
	public void onResume(long id) {
		this.activity.addMissingTask(id);
		this.activity.initViews();
	}

	@Override
	public void onPause(long id) {
	}

	@Override
	public void onSegmentProgress(long id, long current, long total) {
	}

	@Override
	public void onRemove(long id) {
		this.activity.taskLists.removeById(id);
		this.activity.initViews();
	}

	@Override
	public void onComplete(long id) {
		this.activity.taskLists.moveToDownloaded(id);
		this.activity.initViews();
	}
}
