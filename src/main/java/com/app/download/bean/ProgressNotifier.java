/*
 * Periodic refresher for one download's progress notification, run on the Handler created in
 * showDownloadNotification. While the task is downloading, it reposts itself every 3 seconds, and
 * it cancels the notification once the task leaves that state. After two minutes it hands over to
 * a fresh notification and a new notifier. It hides the notification while the controller's
 * activity class is in front.
 */
package com.app.download.bean;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;

import com.app.common.Activity;
import com.app.common.util.LayoutUtils;

class ProgressNotifier implements Runnable{
	
	final DownloadController manager;
	private final DownloadInfo task;
	private final long startTime;
	private final int notificationId;
	private final Notification notification;
	private final Context context;
	private final Handler handler;
	
	ProgressNotifier(DownloadController manager,DownloadInfo task,long startTime,int notificationId,Notification notification,Context context,Handler handler){
		this.manager = manager;
		this.task = task;
		this.startTime = startTime;
		this.notificationId = notificationId;
		this.notification = notification;
		this.context = context;
		this.handler = handler;
	}
	
	public void run() {
		// showDownloadNotification builds a new notifier with a fresh start time, and returning
		// here ends this one.
		if(task.hasStatus(DownloadInfo.STATUS_DOWNLOADING) && (System.currentTimeMillis() - startTime) >= (2 * 60 * 1000)){
			manager.notificationManager.cancel(notificationId);
			manager.showDownloadNotification(task);
			return;    
		}
		if(task.hasStatus(DownloadInfo.STATUS_DOWNLOADING)) {
			Activity activity = Activity.currentActivity;
			if(activity != null && activity.getClass() == manager.activityClass){
				manager.notificationManager.cancel(notificationId);
			}
			else{
				//此方法放的是KB很奇怪
				int total = (int)(task.getTotalSize()/1024);
				int downloaded = (int)(task.getDownloadedSize()/1024);
				if(total != 0) {
					int progress = downloaded * 100/total;            
					notification.contentView.setProgressBar(LayoutUtils.getResourceId(context, "progress", "id"), total, downloaded, false);
					notification.contentView.setTextViewText(LayoutUtils.getResourceId(context, "text_title", "id"), task.getFileName());
					notification.contentView.setTextViewText(LayoutUtils.getResourceId(context, "text1", "id"), progress + "%");
					if(context != null)
						manager.notificationManager.notify(notificationId, notification);
				}
			}
			// Reposting continues even while hidden for the foreground activity, so progress comes
			// back once the user leaves it.
			handler.postDelayed(this, 3000);
		} else{
			manager.notificationManager.cancel(notificationId);
		}	
	}

}
