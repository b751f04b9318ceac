/*
 * Runs a ThemeApply request for detailId in the background and hands the response to the handler
 * as msg.obj. runTask must run first so that result is set; a null result is passed on as a null
 * obj. When the response has content and its header code is 1, the cache file is cleared before
 * the message is returned.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeApply;
import com.lx.launcher.util.CacheHelper;

public class DetailTask extends SingleExecuteTask {

	private ThemeApply result;
	private String detailId;

	public DetailTask(Context context, String detailId) {
		super(context);
		this.detailId = detailId;
	}

	@Override
	protected String runTask(String... params) {
		result = new ThemeApply().apply(context, detailId);

		return super.runTask(params);
	}

	@Override
	protected Message buildMessage() {
		Message msg = Message.obtain();
		msg.obj = result;
		if (result != null && !result.isEmpty() && result.header.code == 1) {
			CacheHelper.clearCacheFile();
		}
		return msg;
	}
}
