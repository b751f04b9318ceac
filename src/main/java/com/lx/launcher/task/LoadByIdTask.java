/*
 * Fetches a ThemeDetail by numeric id in the background and puts it into the obj of the built
 * message.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeDetail;

public class LoadByIdTask extends SingleExecuteTask {

	private ThemeDetail result;
	private int id;
	
	public LoadByIdTask(Context context, int id) {
		super(context);
		this.id = id;
	}
	
    @Override
	protected String runTask(String... args) {		
		result = new ThemeDetail().fetchDetail(context, id);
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
