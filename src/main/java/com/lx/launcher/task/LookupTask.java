/*
 * Fetches the PicClassList for keyword and category in the background. When the result is null or
 * its header is not successful, it shows a busy-network toast. The callback is called in every
 * case. This differs from InfoTask, which notifies only on success.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.widget.Toast;

import com.app.common.protocol.ResponseUtils;
import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.PicClassList;

public class LookupTask extends SingleExecuteTask {

	private ResultCallback callback;

	private String keyword = null;
	private String category= null;
	private PicClassList result = null;

	public LookupTask(Context context) {
		super(context);
	}

	@Override
	protected String runTask(String... params) {
		result = PicClassList.fetchPicClasses(context, keyword, category);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (this.result == null || !ResponseUtils.isSuccess(context, this.result.header)) {
			Toast.makeText(context,"网络正忙，请稍后重试", 500).show();
		}

		// This runs after the failure toast as well, so the callback may receive null or an
		// unsuccessful response.
		if (callback != null)
			callback.onResult(this.result);
	}

	public LookupTask setKeyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public LookupTask setCategory(String category) {
		this.category = category;
		return this;
	}

	public LookupTask setCallback(ResultCallback callback) {
		this.callback = callback;
		return this;
	}
}
