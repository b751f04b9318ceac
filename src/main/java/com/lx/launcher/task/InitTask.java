/*
 * Runs the init request in the background and copies its checkScore and display flags into
 * AdSettings on the worker thread. When the task is done, a non-empty remark is saved under
 * "servermsg" in preferences, and the listener is notified.
 */
package com.lx.launcher.task;

import android.app.Activity;

import com.app.ads.config.AdSettings;
import com.app.common.config.AppConfig;
import com.app.common.task.SingleExecuteTask;
import com.app.common.util.PrefUtils;

/**
 * 获取积分及是否显示广告的参数，并保存
 * 
 */
public class InitTask extends SingleExecuteTask {

	private ResultListener listener2;
	public InitResponse response;

	public InitTask(Activity activity, ResultListener listener) {
		super(activity);
		listener2 = listener;
	}

	@Override
	protected String runTask(String... params) {
		response = new InitResponse();	
		response.request(context, AppConfig.getSoftId());
		// The flags are written even when the request failed, in which case they hold
		// InitResponse's defaults of false.
		AdSettings.setCheckScore(context, response.isCheckScore());
		AdSettings.setDisplay(context, response.isDisplay());
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (response != null && !response.isEmpty()) {
			PrefUtils.putString(context, "servermsg", response.remark);
		}
		// The listener is called whether or not the response is empty, so it must cope with a null
		// remark.
		if (listener2 != null)
			listener2.onInitResult(response);
	}

	public static interface ResultListener {
		public void onInitResult(InitResponse response);
	}
}
