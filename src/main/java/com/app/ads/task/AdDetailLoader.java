/*
 * Fetches one app's detail on a SingleExecuteTask. runTask posts appid and flags to the detail URL
 * and keeps the parsed AdDetailInfo only on a success status. onTaskDone then passes that object,
 * or null, to the listener.
 */
package com.app.ads.task;

import android.content.Context;

import com.app.ads.consts.AdUrls;
import com.app.ads.model.AdDetailInfo;
import com.app.common.task.RequestHelper;
import com.app.common.task.SingleExecuteTask;

/**
 * 加载应用详情，完成后在界面线程回调（失败时回调null）
 */
public class AdDetailLoader extends SingleExecuteTask {

	final int appId;

	final int flags;

	final OnDetailLoadedListener listener;

	AdDetailInfo detail;

	public AdDetailLoader(Context context, int appId, int flags, OnDetailLoadedListener listener) {
		super(context);
		this.appId = appId;
		this.flags = flags;
		this.listener = listener;
		this.taskCode = appId;
	}

	public boolean load() {
		return executeOnce();
	}

	@Override
	protected String runTask(String... data) {
		AdDetailInfo info = new AdDetailInfo();
		RequestHelper.request(info, context, AdUrls.detailUrl, "appid=" + appId + "&flags=" + flags, null);
		// A network failure also leaves success false, so the listener cannot tell a failed
		// request from a server-side refusal.
		detail = info.header.success ? info : null;
		// The "1"/"0" string is only the task result; the listener receives the detail field
		// itself.
		return detail == null ? "0" : "1";
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			listener.onDetailLoaded(detail);
		}
	}

	public interface OnDetailLoadedListener {
		void onDetailLoaded(AdDetailInfo adDetail);
	}
}
