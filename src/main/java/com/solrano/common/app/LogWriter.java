/*
 * Thread that writes a crash trace through its CrashHandler, then schedules the process kill.
 */
package com.solrano.common.app;

import java.io.StringWriter;

class LogWriter extends Thread {
	final CrashHandler owner;
	final StringWriter trace;

	LogWriter(CrashHandler owner, StringWriter trace) {
		this.owner = owner;
		this.trace = trace;
	}

	@Override
	public void run() {
		// 写入日志后延时结束进程
		owner.saveLog(trace.toString());
		// Sends message code 1 after 2500 ms; RestartHandler ignores the code.
		owner.restartHandler.sendEmptyMessageDelayed(1, 2500);
	}
}
