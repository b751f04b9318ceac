package com.lx.launcher.task;

import com.app.common.protocol.BaseTask;

public interface ResultCallback {
	public void onResult(BaseTask response);
}
