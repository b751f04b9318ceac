/*
 * Opens the system notification panel after setting bit 2 in the activity's flags. It looks up the
 * statusbar system service and calls its expand method through reflection.
 */
package com.talnotor.statusbar;

import android.os.Build;

import java.lang.reflect.Method;

class ExpandStatusBarTask implements Runnable{
	final ExpendAct activity;
	
	ExpandStatusBarTask(ExpendAct activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.flags |= 2;
		try { 
			Object service = activity.getSystemService("statusbar");
			if (service != null) {
				String methodName;
				// Above Jelly Bean the method is named expandNotificationsPanel; older releases
				// use expand.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
					methodName = "expandNotificationsPanel";
				}else{
					methodName = "expand";
				}
				Method expand = service.getClass().getMethod(methodName);
				if (expand != null){
					expand.invoke(service);
				}
			} 
		} catch (Exception e) {
			// A failure from getMethod or invoke is only printed, and bit 2 stays set either way.
			e.printStackTrace();
		}
	}
	
}
