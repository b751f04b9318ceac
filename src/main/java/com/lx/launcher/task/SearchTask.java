/*
 * Fetches one page of PicList for keyword, category and the PageInfo paging options in the
 * background. When the result is null or not successful, it shows a busy-network toast. The result
 * is always handed to the callback. The flow matches LookupTask with paging added, and the setters
 * chain.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.widget.Toast;

import com.app.common.task.PageInfo;
import com.app.common.protocol.ResponseUtils;
import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.PicList;

public class SearchTask extends SingleExecuteTask {

	private ResultCallback callback;

	private PicList result = null;
	private String keyword = null;
	private String category= null;
	private PageInfo options;

	public SearchTask(Context context) {
		super(context);
	}

	@Override
	protected String runTask(String... params) {
		// PicList.create() gives each run its own list object, so results from earlier runs are
		// not reused.
		result = PicList.create().fetchPics(context, keyword, category, options);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);

		if (this.result == null || !ResponseUtils.isSuccess(context, this.result.header)) {
			Toast.makeText(context,"网络正忙，请稍后重试", 500).show();
		}

		// The callback is also reached after the failure toast, so it can get null.
		if (callback != null)
			callback.onResult(this.result);
	}

	public SearchTask setKeyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public SearchTask setCategory(String category) {
		this.category = category;
		return this;
	}

	public SearchTask setOptions(PageInfo options) {
		this.options = options;
		return this;
	}

	public SearchTask setCallback(ResultCallback callback) {
		this.callback = callback;
		return this;
	}
}
