/*
 * Sends a request whose reply fills no fields, since no tag hooks are overridden. send builds a
 * fresh instance and passes it with this instance's pageInfo to RequestHelper.request.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;

public class StatsRequest extends BaseTask {
	private static StatsRequest instance = null;

	private StatsRequest() {
	}

	/**
	 * Creates the shared instance on the first call and returns the same one after that.
	 */
	public static StatsRequest getInstance() {
		if (instance == null) {
			instance = new StatsRequest();
		}
		return instance;
	}

	// The response is not handed back to the caller.
	public StatsRequest send(Context context, String url, String params) {
		RequestHelper
				.request(new StatsRequest(), context, url, params, pageInfo);
		return null;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
