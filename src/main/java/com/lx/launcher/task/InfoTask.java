/*
 * Fetches page 1 of an EngineList for keyword and category in the background. The result reaches
 * the callback only when the header reports success. The chained setters must be called before the
 * task runs. On failure the task is silent: there is no callback and no toast.
 */
package com.lx.launcher.task;

import android.content.Context;

import com.app.common.protocol.ResponseUtils;
import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.EngineList;

public class InfoTask extends SingleExecuteTask{
	
	private ResultCallback callback;
	private String keyword;
	private String category;
	private EngineList result ;

	public InfoTask(Context context) {
		super(context);
	}

	@Override
	protected String runTask(String... params) {			
		result= EngineList.getInstance().fetchEngines(context, keyword, category,1);			
		// The list is kept in the result field, not returned, so onTaskDone reads this.result and
		// ignores its own argument.
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if(this.result!=null && ResponseUtils.isSuccess(context, this.result.header)){
			if(callback!=null)callback.onResult(this.result);
		}
		}
	

	public InfoTask setKeyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public InfoTask setCategory(String category) {
		this.category = category;
		return this;
	}
	
	public InfoTask setCallback(ResultCallback callback) {
		this.callback = callback;
		return this;
	}
}
