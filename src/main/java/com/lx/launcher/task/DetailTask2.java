/*
 * Fetches links for a key and type through LinkList in the background. When it finishes, it passes
 * them to the callback only when a result exists, its header counts as a success and a callback is
 * set.
 */
package com.lx.launcher.task;

import android.content.Context;

import com.app.common.protocol.ResponseUtils;
import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.LinkList;

public class DetailTask2 extends SingleExecuteTask{ 
	
	private String key;
	private String type;
	private LinkList result;
    private ResultCallback listener3;
    	
	public DetailTask2(Context context) {
		super(context);
	}

    @Override
	protected String runTask(String... args) {
    	// Reads the key and type fields, so setKey and setType must be called before the task
    	// runs.
    	result = LinkList.getInstance().fetchLinks(context, key, type, 1);
		return null;
	}
	
	@Override
	protected void onTaskDone(String entry) {
		super.onTaskDone(entry);
		if (result != null && ResponseUtils.isSuccess(context, result.header) && listener3 != null) {
			listener3.onResult(result);
		}
	}
	
	/**
	 * Each setter returns this, so calls can be chained.
	 */
	public DetailTask2 setKey(String key) {
		this.key = key;
		return this;
	}
	
	public DetailTask2 setType(String type) {
		this.type = type;
		return this;
	}
	
	public DetailTask2 setListener(ResultCallback listener) {
		this.listener3 = listener;
		return this;
	}
}
