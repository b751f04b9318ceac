/*
 * Loads the theme class list from DataPaths.themeTypeListPath in the background, passing the
 * inherited shouldNotify flag, and posts the list as msg.obj.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeClassList;
import com.lx.launcher.util.DataPaths;

public class StatusTask extends SingleExecuteTask {

	ThemeClassList result;

	public StatusTask(Context context) {
		super(context);
	}

	@Override
	protected String runTask(String... params) {
		result = new ThemeClassList();
		String listPath = DataPaths.themeTypeListPath();
		// result is replaced by whatever fetchClasses returns, so msg.obj carries that return
		// value rather than the instance created just above.
		result = result.fetchClasses(context, listPath, shouldNotify);
		return "";
	}

	@Override
	protected Message buildMessage() {
		Message msg = Message.obtain();
		msg.obj = result;
		return msg;
	}
}
