/*
 * Sends a LicenseCheck request with key in the background. When a license comes back, its password
 * is stored as the hidden-app password. setSettings must be called before the task finishes,
 * because onTaskDone uses settings without a null check whenever a license is present.
 */
package com.lx.launcher.task;

import android.content.Context;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.LicenseCheck;
import com.lx.launcher.prefs.LauncherPrefs;

public class QueryTask extends SingleExecuteTask {

	private String key;
	private LicenseCheck result;
	private LauncherPrefs settings;

	public QueryTask(Context context) {
		super(context);
	}

	@Override
	protected String runTask(String... params) {
		result = LicenseCheck.getInstance().request(context, key, "");
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (this.result != null && this.result.license != null) {
			settings.setHiddenAppPassword(this.result.license.getPassword());
		}
	}

	public QueryTask setKey(String key) {
		this.key = key;
		return this;
	}

	public QueryTask setSettings(LauncherPrefs settings) {
		this.settings = settings;
		return this;
	}
}
