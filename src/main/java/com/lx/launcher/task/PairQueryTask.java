/*
 * Looks up a ThemeUserRequest for a key and value pair in the background and puts the result into
 * the obj of the built message.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeUserRequest;

public class PairQueryTask extends SingleExecuteTask{
	
	private String            key;
	private String            value;
	private ThemeUserRequest result;
	
	public PairQueryTask(Context context, String key, String value) {
		super(context);
		this.key = key;
		this.value = value;
	}
	
    @Override
	protected String runTask(String... args) {
		result = new ThemeUserRequest().fetch(context, key, value);
		// Returns an empty string rather than the value from the base runTask.
		return "";
	}

	@Override
	protected Message buildMessage() {
		Message msg = Message.obtain();
		msg.obj = result;
		return msg;
	}
}
