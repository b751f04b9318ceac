/*
 * Sends a group id, a name and an array of items through ResultRequest in the background,
 * forwarding the progress listener. The ResultRequest it gets back is placed in the obj of the
 * message that buildMessage builds.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.os.Message;

import com.app.common.net.HttpConnector.ProgressListener;
import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ResultRequest;

public class GroupItemsTask extends SingleExecuteTask{

	/**
	 * Carries the fetched result from runTask to buildMessage.
	 */
	private ResultRequest result;
	private String groupId;
	private String name;
	private String[] items;
	private ProgressListener callback;
	
	public GroupItemsTask(Context context, String groupId, String name, String[] items, ProgressListener callback) {
		super(context);
		this.groupId = groupId;
		this.name = name;
		this.items = items;
		this.callback = callback;
	}

    @Override
	protected String runTask(String... args) {		
    	result = new ResultRequest().fetchResult(context, groupId, name, items, callback);
		return super.runTask(args);
	}
	
	@Override
	protected Message buildMessage() {
		Message msg = Message.obtain();
		msg.obj = result;
		return msg;
	}
}
