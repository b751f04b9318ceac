/*
 * Shows a single part of the date, picked by viewIndex: 0x0202 day, 0x0203 weekday name, 0x0204
 * month, 0x0205 year and 0x0206 week of year. styleFlags holds that part's bit. Each format setter
 * stores its value in the shared record but rebuilds the text only when that part is the one
 * shown. Day, year and week of year go through one cached SimpleDateFormat pattern, while month
 * and weekday reuse DateDragView's getMonth and getWeek.
 */
package com.solrano.widget.datetime;

import android.content.Context;
import android.text.TextUtils;

import com.solrano.widget.DragLayer;
import com.solrano.widget.info.BaseItemData;

import com.solrano.widget.info.ExtendedAppData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期部件包，解析日期部件的每个部分，并支持样式修改。
 * 
 * @see DateDragView
 * 
 */
public class PartDateDragView extends DateDragView {

	private String datePattern;
	/**
	 * 2 year, 4 month, 8 day, 0x10 weekday, 0x40 week of year; getChangedStyle reports it.
	 */
	private int styleFlags;

	public PartDateDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		// DateDragView's constructor already calls refresh, which runs updateLayout here while
		// styleFlags is still 0 and datePattern is null.
		super(context, dragLayer, data, viewIndex);
		switch (viewIndex) {
		case 0x0202:
			styleFlags = 8;
			datePattern = buildDayPattern();
			break;
		case 0x0203:
			styleFlags = 0x10;
			break;
		case 0x0204:
			styleFlags = 4;
			break;
		case 0x0205:
			styleFlags = 2;
			datePattern = buildYearPattern();
			break;
		case 0x0206:
			styleFlags = 0x40;
			datePattern = buildWeekPattern();
			break;
		}
		// This second refresh shows the part once styleFlags and datePattern are set.
		refresh();
	}

	@Override
	public void applyDefaults(ExtendedAppData e) {
		super.applyDefaults(e);
		e.startY = 1;
		e.endX = 3;
		e.pageIndex = 1;
		e.endY = 1;
		e.pageCount = 2;
		// title is emptied so a lone weekday shows no trailing comma string; the format values
		// repeat DateDragView's defaults.
		e.title = "";
	}
	
	public String updateLayout() {
		if ((styleFlags & 4) != 0) {
			return getMonth();
		} else if ((styleFlags & 0x10) != 0) {
			return getWeek();
		} else {
			// Covers the call made during the superclass constructor, when datePattern is still
			// null; an empty pattern formats to empty text.
			if (TextUtils.isEmpty(datePattern)) {
				datePattern = "";
			}
			return (new SimpleDateFormat(datePattern)).format(new Date());
		}
	}
	
	public int getChangedStyle() {
		return styleFlags;
	}
	
	public int getYearFormat() {
		return changedInfo7.startY;
	}
	
	/**
	 * 	全年YYYY简年YY
	 */
	public void setYearFormat(int format) {
		changedInfo7.startY = format;
		if ((styleFlags & 2) != 0) {
			datePattern = buildYearPattern();
			refresh();
		}
	}
	
	public int getMonthFormat() {
		return changedInfo7.endX;
	}
	
	/**
	 * 	全月、简月、双位MM、单位M
	 */
	public void setMonthFormat(int format) {
		changedInfo7.endX = format;
		if ((styleFlags & 4) != 0) {
			refresh();
		}
	}
	
	public int getWeekFormat() {
		return changedInfo7.endY;
	}

	/**
	 * 全周、简周
	 */
	public void setWeekFormat(int format) {
		changedInfo7.endY = format;
		if ((styleFlags & 0x10) != 0) {
			refresh();
		}
	}
	
	public int getDayFormat() {
		return changedInfo7.pageIndex;
	}

	public void setDayFormat(int format) {
		changedInfo7.pageIndex = format;
		if ((styleFlags & 8) != 0) {
			datePattern = buildDayPattern();
			refresh();
		}
	}
	
	public int getWeekOfYearFormat() {
		return changedInfo7.pageCount;
	}
	
	public void setWeekOfYearFormat(int format) {
		changedInfo7.pageCount = format;
		if ((styleFlags & 0x40) != 0) {
			datePattern = buildWeekPattern();
			refresh();
		}
	}

}
