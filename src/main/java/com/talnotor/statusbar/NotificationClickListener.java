/*
 * Dismisses the notification service first, then fires the PendingIntent stored in the clicked
 * view's tag. A missing tag or a cancelled intent leaves only the dismissal.
 */
package com.talnotor.statusbar;

import android.app.PendingIntent;
import android.view.View;

class NotificationClickListener implements View.OnClickListener{
	final NotificationService service;
	
	NotificationClickListener(NotificationService service){
		this.service = service;
	}
	@Override
	public void onClick(View view) {
		service.dismiss();
		PendingIntent pendingIntent = (PendingIntent)view.getTag();
		if (pendingIntent != null) { 
			try { 
				pendingIntent.send(); 
			} catch (PendingIntent.CanceledException e) { 
			} 
		}
	}
}
