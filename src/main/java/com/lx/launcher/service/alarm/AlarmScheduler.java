/*
 * Wraps one AlarmManager alarm that fires a subclass-supplied PendingIntent at a wall-clock time.
 * The constructor gets the manager and builds the intent once. schedule() then reads the
 * trigger-time and interval hooks, which subclasses override, and replaces any earlier alarm.
 */
package com.lx.launcher.service.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public abstract class AlarmScheduler {

	private Context context;

	private AlarmManager alarmManager;

	private PendingIntent pendingIntent;

	private boolean scheduled;

	/**
	 * Used only by the default getFirstTriggerTime: 1000 × 10 puts the first trigger 10 seconds
	 * after schedule().
	 */
	private long interval = 1000;

	public AlarmScheduler(Context context) {
		this.scheduled = false;
		// The context is assigned before initialize() because subclass createPendingIntent runs
		// from this constructor and reads getContext(), even though subclass field initialisers
		// have not run yet.
		this.context = context.getApplicationContext();

		initialize();
	}

	public Context getContext() {
		return context;
	}

	protected void initialize() {
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		pendingIntent = createPendingIntent();
	}

	protected abstract PendingIntent createPendingIntent();

	public void schedule() {
		// Because the same PendingIntent is reused, cancelling first means repeated calls leave a
		// single alarm.
		this.cancel();

		long intervalMillis = getIntervalMillis();
		long firstTime = getFirstTriggerTime();
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device; an interval of zero or
		// less gives a one-shot alarm.
		if (intervalMillis > 0) {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, intervalMillis, pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent);
		}
		
		scheduled = true;
	}
	
	/**
	 * Gets interval in millis
	 * 
	 * @return The interval in millis between repeated triggers, zero means once
	 *         only
	 */
	protected long getIntervalMillis() {
		return 0;
	}
	
	/**
	 * Gets first trigger time
	 * 
	 * @return First trigger time
	 */
	protected long getFirstTriggerTime() {
		return System.currentTimeMillis() + interval * 10;
	}

	public void cancel() {
		this.scheduled = false;
		this.alarmManager.cancel(this.pendingIntent);
	}

}
