/*
 * Sets language from the context, then sends the caller's parameters to a fixed endpoint and
 * returns the result cast to ThemeCheck. No reply fields are parsed, because no tag hooks are
 * overridden.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.util.LauncherUtil;

public class ThemeCheck extends BaseTask {
	public ThemeCheck check(Context context, String params) {
		language = LauncherUtil.getLanguage(context);
		return (ThemeCheck) RequestHelper.request(this, context,
				"http://launcher.example/wp8/ThemeCheck.aspx", params, null);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
