/*
 * Fills the share-statistics screen when the user request finishes. A successful result with data
 * clears needsRefresh and stores spanX, spanY and order as a comma-separated lastQuery for
 * MyShareTabListener. It also writes the nickname with the user id and five counters into their
 * text views.
 */
package com.lx.launcher.setting;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeUserRequest;
import com.lx.launcher.setting.bean.GridSpec;

class MyShareCallback implements SingleExecuteTask.TaskListener {
	final MyShareAct activity;

	MyShareCallback(MyShareAct act) {
		activity = act;
	}

	@Override
	public void onStart(int taskId, boolean userTriggered) {
	}

	@Override
	public void onFinish(int taskId, boolean userTriggered, Message whatResult) {
		final ThemeUserRequest userRequest = (ThemeUserRequest) whatResult.obj;
		// A null, failed or empty result leaves needsRefresh, lastQuery and every view as they
		// were.
		if (userRequest != null && !userRequest.isFailed()) {
			GridSpec info = userRequest.getThemeUser();
			if (info != null) {
				activity.needsRefresh = false;
				activity.lastQuery = info.getSpanX() + "," + info.getSpanY() + "," + info.getOrder();
				activity.nickText.setText(activity.account.getNickname() + "(" + activity.account.getUserId() + ")");
				activity.downloadText.setText("" + info.getRows());
				activity.useTimesText.setText("" + info.getColumns());
				activity.passText.setText("" + info.getSpanX());
				activity.checkText.setText("" + info.getSpanY());
				activity.notPassText.setText("" + info.getOrder());
			}
		}
	}
}
