/*
 * Receives a task's parsed response. LookupTask and SearchTask may pass null or a failed response,
 * while InfoTask passes only successful ones.
 */
package com.lx.launcher.task;

import com.app.common.task.BaseTask;

public interface ResultCallback {
	public void onResult(BaseTask response);
}
