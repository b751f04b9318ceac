/*
 * Sends the caller's parameters to a fixed endpoint with no paging info. It passes this instance
 * itself and returns what RequestHelper.request gives back, cast to ThemeApply.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;

public class ThemeApply extends BaseTask {
	public ThemeApply apply(Context context, String params) {
		return (ThemeApply) RequestHelper.request(this, context,
				"http://launcher.example/wp8/ThemeApply.aspx", params, null);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
