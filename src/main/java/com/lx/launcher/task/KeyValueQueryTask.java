/*
 * Runs a ThemeCheck query in the background and puts the ThemeCheck it gets back into the obj of
 * the built message.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeCheck;

public class KeyValueQueryTask extends SingleExecuteTask{
	
	private String queryString;
	private ThemeCheck result;
	
	public KeyValueQueryTask(Context context, String params) {
		super(context);
		// The query is "tkeyvalue=" followed by the params as given, so "abc" becomes
		// "tkeyvalue=abc". Nothing is encoded here.
		queryString = "tkeyvalue=" + params;
	}
	
    @Override
	protected String runTask(String... args) {
		result = new ThemeCheck().check(context, queryString);
		return super.runTask(args);
	}

	@Override
	protected Message buildMessage() {
		Message msg = Message.obtain();
		msg.obj = result;
		return msg;
	}
}
