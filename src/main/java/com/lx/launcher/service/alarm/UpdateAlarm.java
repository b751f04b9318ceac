/*
 * Schedules UpdateService to start twice a day, at a random time of day. It supplies the service
 * intent and overrides the base trigger hooks.
 */
package com.lx.launcher.service.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lx.launcher.service.UpdateService;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UpdateAlarm extends AlarmScheduler {

	final int alarmType = 9;

	public UpdateAlarm(Context context) {
		super(context);
	}

	@Override
	protected PendingIntent createPendingIntent() {
		Intent intent = new Intent(getContext(), UpdateService.class);
		intent.setAction("");

		// Request code 9527 with FLAG_UPDATE_CURRENT returns the same PendingIntent each time, so
		// cancel() in the base class matches the alarm it set.
		return PendingIntent.getService(getContext(), 9527, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	private long computeNextTriggerTime() {
		Date now = new Date();
		Calendar time = Calendar.getInstance(Locale.getDefault());
		// randomInRange yields min to max−1. That gives hour 1 to 11, and minute and second 1 to
		// 58, on today's date.
		time.set(Calendar.HOUR_OF_DAY, randomInRange(12, 1));
		time.set(Calendar.MINUTE, randomInRange(59, 1));
		time.set(Calendar.SECOND, randomInRange(59, 1));
		time.set(Calendar.MILLISECOND, 0);

		// For example, at 15:00 a pick of 09:30 moves to 21:30. At 23:00 the same pick also
		// becomes 21:30, still earlier than now.
		if (time.getTime().before(now)) {
			time.add(Calendar.HOUR_OF_DAY, 12);
		}
		return time.getTimeInMillis();
	}
	
	private int randomInRange(int max, int min) {
		// Math.random() is in [0,1), so randomInRange(12, 1) gives 1 + floor(r × 11), which is
		// 1..11 and never 12.
		return (int) (Math.random() * (max - min) + min);
	}

	@Override
	protected long getFirstTriggerTime() {
		return computeNextTriggerTime();
	}
	
	@Override
	protected long getIntervalMillis() {
		return AlarmManager.INTERVAL_HALF_DAY;
	}
}
