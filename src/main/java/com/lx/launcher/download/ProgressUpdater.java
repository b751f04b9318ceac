/*
 * Runnable that DownloadCenter posts on a Handler to keep a download notification current,
 * rescheduling itself every second. While the item is downloading it redraws the bar, once
 * finished it removes the notification, and after two minutes it hands over to a fresh
 * notification through showNotification. Other states just keep polling.
 */
package com.lx.launcher.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.lx.launcher8pro2.R;

class ProgressUpdater implements Runnable {
	final DownloadCenter center;
	final DownloadItem item;
	final Context context;
	final Notification notification;
	final NotificationManager notificationManager;
	final int notificationId;
	final Handler handler;
	final long startTime;

	ProgressUpdater(DownloadCenter center, DownloadItem downloadItem, long startTime, NotificationManager notificationManager, int notificationId, Context context, Notification notification, Handler handler) {
		this.center = center;
		this.item = downloadItem;
		this.startTime = startTime;
		this.notificationManager = notificationManager;
		this.notificationId = notificationId;
		this.context = context;
		this.notification = notification;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (this.item.getState() == 2) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - this.startTime < 2 * 60 * 1000) {
				// Sizes are scaled to KiB to fit the int bar; 2,560 of 5,120 KiB shows 50%. A
				// total under 1024 bytes, including the unknown -1, gives 0 and skips the update,
				// avoiding division by zero.
				int percent = (int) (this.item.getTotalLength() / 1024);
				if (percent != 0) {
					int down = (int) (this.item.getDownloaded() / 1024);
					this.notification.contentView.setProgressBar(R.id.progress, percent, down, false);
					this.notification.contentView.setTextViewText(R.id.text_title, this.item.getFileName());
					this.notification.contentView.setTextViewText(R.id.text1, (100 * down / percent) + "%");
					if (this.context != null) {
						this.notificationManager.notify(this.notificationId, this.notification);
					}
				}
			} else {
				// Past 120,000 ms the old notification is cancelled and showNotification posts a
				// new updater with a new start time; returning stops this one.
				this.notificationManager.cancel(this.notificationId);
				this.center.showNotification(this.context, this.item);
				return;
			}
		} else if (this.item.getState() == 8) {
			this.notificationManager.cancel(this.notificationId);
			return;
		}
		// Reached for state 2 and for any state other than 8, such as 16, so a stopped download
		// keeps being polled.
		this.handler.postDelayed(this, 1 * 1000);
	}
}
