/*
 * Posted by StatusMonitor.scheduleRefresh. When it runs, it sends observers a message with code 26
 * through StatusMonitor.dispatch.
 */
package com.talnotor.statusbar;

import android.os.Message;

class RefreshTask implements Runnable{
	final StatusMonitor monitor;
	
	RefreshTask(StatusMonitor monitor){
		this.monitor = monitor;
	}

	@Override
	public void run() {
		Message refreshMessage = Message.obtain();
		refreshMessage.what = 26; 
		StatusMonitor.dispatch(monitor, refreshMessage);
	}
	
}
