/*
 * Sends keyword and category through the StatsRequest singleton in the background, and does
 * nothing else. There is no callback and no kept reply, so the setters must be called before the
 * task runs.
 */
package com.lx.launcher.task;

import android.content.Context;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.StatsRequest;

public class SubmitTask extends SingleExecuteTask {

	private String keyword;
	private String category;

	public SubmitTask(Context context) {
		super(context);
	}

	@Override
	protected String runTask(String... params) {
		StatsRequest.getInstance().send(context, keyword, category);
		return null;
	}

	public SubmitTask setKeyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public SubmitTask setCategory(String category) {
		this.category = category;
		return this;
	}
}
