/*
 * Clock loop of StatusMonitor. It formats the current time, sends it as a code 25 message with the
 * text in obj, and posts itself again 5 s later until unregisterAll removes it.
 */
package com.talnotor.statusbar;

import android.os.Message;
import android.provider.Settings;

import com.lx.launcher.util.LauncherUtil;

import java.util.Date;

class TimeUpdateTask implements Runnable{
	final StatusMonitor monitor;
	
	TimeUpdateTask(StatusMonitor monitor){
		this.monitor = monitor;
	}

	@Override
	public void run() {
		Date date = new Date();
		
		String dateString = monitor.timeFormat.format(date);
		// Only the HH:mm field (index 3 of the '#'-split string, for example "14:05") is passed to
		// LauncherUtil.formatClockTime, together with the system 12/24 setting.
		String[] formatedDate = LauncherUtil.formatClockTime(dateString.split("#")[3], 
				Settings.System.getString(monitor.context.getContentResolver(), 
						Settings.System.TIME_12_24));
		String timeString;
		// The second element is appended after a space only when it is not empty.
		if(formatedDate[1].equals("")){
			timeString = formatedDate[0];
		}else{
			timeString = formatedDate[0] + " " + formatedDate[1]; 
		}
		Message timeMessage = Message.obtain();
		timeMessage.what = 25; 
		timeMessage.obj = timeString; 
		StatusMonitor.dispatch(monitor, timeMessage);
		monitor.handler.postDelayed(monitor.timeUpdateTask, 5*1000L);
	}
}
