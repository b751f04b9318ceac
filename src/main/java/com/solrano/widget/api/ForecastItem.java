/*
 * Holds one forecast entry: a millisecond timestamp, a title and an image. formatTime turns the
 * timestamp into text with a month/day, 12-hour-clock hour:minute pattern.
 */
package com.solrano.widget.api;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ForecastItem {
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * All instances share one static Calendar and formatter, so each call first overwrites the
	 * calendar's time with this item's timestamp.
	 */
	public String formatTime() {
		calendar.setTimeInMillis(this.timestamp);
		return timeFormat.format(calendar.getTime());
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	private long timestamp;
	private String title;
	private Bitmap image;

	private static Calendar calendar = Calendar.getInstance();
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd hh:mm");
}
