/*
 * Runs an update check when started with the same action that UpdateAlarm sets on its alarm
 * intent, and receives the outcome through the UpdateManager.UpdateListener callbacks it
 * implements. A found update is posted as a notification that opens MoreAct. Each of the other
 * five callbacks stops the service.
 */
package com.lx.launcher.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lx.launcher.model2.UpdateResult;
import com.lx.launcher.util.UpdateManager;
import com.lx.launcher8pro2.R;

public class UpdateService extends Service implements UpdateManager.UpdateListener{

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service works only through start commands.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which a restarted sticky service can receive, and any other action both
		// skip the check.
		if (intent != null && "".equals(intent.getAction())) {
			checkForUpdate();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void checkForUpdate() {
		UpdateManager u = new UpdateManager(this, false, false);
		// The listener is attached before startCheck so that callbacks fired during the check
		// reach this service.
		u.setListener(this);
		u.startCheck();
	}
	
	private void finishService() {
		stopSelf();
	}
	
	@Override
	public void onCheckStart() {
		// The service stops as soon as the check begins, before any result arrives.
		finishService();
	}

	@Override
	public void onCheckCancelled() {
		finishService();
	}

	@Override
	public void onNoUpdate() {
		finishService();
	}

	@Override
	public void onUpToDate() {
		finishService();
	}

	@Override
	public void onInstallStart() {
		finishService();
	}

	@Override
	public boolean handleUpdate(UpdateResult updateResult) {
		// Builds and posts the notification; returning true without calling finishService leaves
		// the service running.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext());
		// From Android 8 a notification is posted on a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Creating a channel whose id already exists does not add a second one, so repeating
			// this on each update keeps one "update" channel.
			nm.createNotificationChannel(new NotificationChannel("update",
					getString(R.string.notify_channel_update), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("update");
		}
		builder.setContentTitle(getString(R.string.notify_update, getString(R.string.app_name)));
		builder.setContentText(getString(R.string.notify_update_sub, updateResult.versionName));
		builder.setSmallIcon(R.drawable.logo);
		
		Intent intent = new Intent(this, com.lx.launcher.MoreAct.class);
        intent.setAction("");
        // NEW_TASK is required to start an activity from a service context; SINGLE_TOP reuses a
        // MoreAct already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT with request code 1024 updates the existing PendingIntent's extras
        // instead of creating another one.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 1024, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		
		builder.setAutoCancel(true);
		NotificationManagerCompat nmc = NotificationManagerCompat.from(this);
		// The tag and id 1024 identify the notification, so a later update replaces it;
		// setAutoCancel removes it once it is tapped.
		nmc.notify("udpate", 1024, builder.build());
		
		return true;
	}

}
