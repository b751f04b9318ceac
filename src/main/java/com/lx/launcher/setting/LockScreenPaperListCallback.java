/*
 * Hands each finished page-load task straight to the list activity's onPageLoaded without
 * inspecting it.
 */
package com.lx.launcher.setting;

import com.app.common.task.BaseTask;
import com.lx.launcher.task.ResultCallback;

class LockScreenPaperListCallback implements ResultCallback {
	final LockScreenPaperListAct activity;

	LockScreenPaperListCallback(LockScreenPaperListAct act) {
		activity = act;
	}

	@Override
	public void onResult(BaseTask task) {
		activity.onPageLoaded(task);
	}
}
