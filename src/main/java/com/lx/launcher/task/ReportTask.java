/*
 * Sends a single request to reportUrl and ignores the reply. The constructor starts the task
 * itself through executeOnce, but only for a non-empty URL. A null or empty URL leaves a task that
 * never runs unless it is started elsewhere.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.app.common.task.SingleExecuteTask;

public class ReportTask extends SingleExecuteTask {

	private String reportUrl;

	public ReportTask(Context context, String reportUrl) {
		super(context);
		if (!TextUtils.isEmpty(reportUrl)) {
			this.reportUrl = reportUrl;
			executeOnce();
		}
	}

	@Override
	protected String runTask(String... params) {
		new ReportRequest().send(context, reportUrl);
		return super.runTask(params);
	}

	class ReportRequest extends BaseTask {

		@Override
		public boolean isEmpty() {
			// This always reports empty, and ReportRequest parses nothing of its own.
			return true;
		}

		public void send(Context context, String url) {
			RequestHelper.request(this, context, url, "", null);
		}
	}

}
