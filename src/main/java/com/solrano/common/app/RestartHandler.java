/*
 * Main-looper handler that ends the process on any message, first by killing its own pid and then
 * by calling System.exit(1).
 */
package com.solrano.common.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RestartHandler extends Handler{
	final CrashHandler owner;

	RestartHandler(CrashHandler crashHandler, Looper mainLooper) {
		super(mainLooper);
		this.owner = crashHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
};
