/*
 * Dismisses the notification service when it receives message code 1; any other code is ignored.
 */
package com.talnotor.statusbar;

import android.os.Handler;
import android.os.Message;

class NotificationHandler extends Handler{

	final NotificationService service;
	
	NotificationHandler(NotificationService service){
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1 :
			service.dismiss();
			break;
		}
	}
}
