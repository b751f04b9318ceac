/*
 * Shows today's date as one line of text. The line is built from a weekday name, a month, and
 * SimpleDateFormat day and year parts, with a separator after each part and the date order picked
 * by a style value. Every style setting lives in fields of the ExtendedAppData record the element
 * is saved with, so each setter writes a field and calls refresh, which rebuilds the text from the
 * current time. The year and day patterns are cached and rebuilt only at construction and by their
 * own setters. While attached to a window the view is registered with the shared RefreshRegistry,
 * and detaching unregisters it through update.
 */
package com.solrano.widget.datetime;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.WidgetUtils;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.ExtendedAppData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 解析日期部件的每个部分，并支持样式修改。
 * 
 * @see TextDragView
 * 
 */
public class DateDragView extends TextDragView implements DateViewInfo,
		Refreshable {

	private int viewIndex7;
	private Calendar calendar;

	private String yearPattern;
	private String dayPattern;

	private RefreshRegistry refreshRegistry;

	/**
	 * The style record, whose generic fields are reused: startX is the date order, startY the year
	 * format, endX the month format, endY the weekday format, pageIndex the day format and
	 * pageCount the week-of-year format; packageName, className, uri and title are the separators
	 * after year, month, day and weekday.
	 */
	protected ExtendedAppData changedInfo7;

	public DateDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		viewIndex7 = viewIndex;
		changedInfo7 = (ExtendedAppData) super.getChangedInfo();
		refreshRegistry = RefreshRegistry.getInstance();
		calendar = Calendar.getInstance();
		// The cached patterns must exist before the first refresh, because getFormatDate hands
		// them to SimpleDateFormat, which throws on a null pattern.
		getFormatString();
		addCommonMenuItems(true);
		refresh();
	}

	@Override
	protected void onAttachedToWindow() {
		// Registering on attach rather than in the constructor means only views shown in a window
		// follow notifyListeners.
		refreshRegistry.addListener(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// update is what removes the view from the registry, so a detached view stops getting
		// refresh calls.
		update();
		super.onDetachedFromWindow();
	}

	@Override
	public int getViewIndex() {
		return viewIndex7;
	}

	@Override
	public ExtendedAppData getChangedInfo() {
		return changedInfo7;
	}

	/**
	 * When no data record is passed, DragView's constructor reaches this while changedInfo7 is
	 * still null, so a default record is built there; later calls return the cached record.
	 */
	@Override
	public ExtendedAppData getDefaultChangedInfo() {
		ExtendedAppData ret;
		if (changedInfo7 != null) {
			ret = changedInfo7;
		} else {
			ret = new ExtendedAppData();
			applyDefaults(ret);
			changedInfo7 = ret;
		}
		return ret;
	}

	/**
	 * Defaults: day-month-year order, four-digit year, two-digit month, full weekday name,
	 * two-digit day, unpadded week of year, a space after the year, slashes after month and day,
	 * and the comma string after the weekday.
	 */
	public void applyDefaults(ExtendedAppData e) {
		super.applyDefaults(e);
		e.startX = 2; // 日-月-年
		e.startY = 1;
		e.endX = 3;
		e.endY = 1;
		e.pageIndex = 1;
		e.pageCount = 2;
		e.packageName = " ";
		e.className = "/";
		e.uri = "/";
		e.title = getContext().getString(WidgetResources.String.comma);
	}

	@Override
	public void update() {
		refreshRegistry.removeListener(this);
	}

	@Override
	public void refresh() {
		// A new Calendar is taken so getWeek and getMonth read the current time; year and day come
		// from a new Date in getFormatDate.
		calendar = Calendar.getInstance();
		setText(updateLayout());
	}

	public String updateLayout() {
		return getFormatDate();
	}

	public String buildDayPattern() {
		// Only pageIndex 2 and 3 change the pattern; any other value, including the default 1,
		// keeps "dd", so day 5 prints as "05", and with 2 as "5".
		String pattern = "dd";
		switch (changedInfo7.pageIndex) {
		case 2:
			pattern = "d";
			break;
		case 3:
			pattern = "dddd";
			break;
		}
		return pattern;
	}

	public String buildYearPattern() {
		String pattern = "yyyy";
		// startY 2 gives the two-digit "yy"; 1 and any other value keep "yyyy".
		switch (changedInfo7.startY) {
		case 1:
			break;
		case 2:
			pattern = "yy";
			break;
		}
		return pattern;
	}

	public String buildWeekPattern() {
		// Week of year; pageCount 2 gives unpadded "w" and other values "ww", so week 7 prints as
		// "7" or "07". getFormatDate does not use this pattern.
		String pattern = "ww";
		switch (changedInfo7.pageCount) {
		case 1:
			break;
		case 2:
			pattern = "w";
			break;
		}
		return pattern;
	}

	// --------------------------------------------
	public int getDateFormat() {
		return changedInfo7.startX;
	}

	public void setDateFormat(int format) {
		// The order is read at each refresh, so no cached pattern needs rebuilding here.
		changedInfo7.startX = format;
		refresh();
	}

	// --------------------------------------------
	public int getYearFormat() {
		return changedInfo7.startY;
	}

	/**
	 * 	全年YYYY简年YY
	 */
	public void setYearFormat(int format) {
		changedInfo7.startY = format;
		// The year pattern is cached, so it is rebuilt before refresh or the old one would still
		// be used.
		yearPattern = buildYearPattern();
		refresh();
	}

	// --------------------------------------------
	public int getMonthFormat() {
		return changedInfo7.endX;
	}

	/**
	 * 	全月、简月、双位MM、单位M
	 */
	public void setMonthFormat(int format) {
		changedInfo7.endX = format;
		refresh();
	}

	// --------------------------------------------
	public int getWeekFormat() {
		return changedInfo7.endY;
	}

	/**
	 * 全周、简周
	 */
	public void setWeekFormat(int format) {
		changedInfo7.endY = format;
		refresh();
	}

	// --------------------------------------------
	public int getDayFormat() {
		return changedInfo7.pageIndex;
	}

	public void setDayFormat(int format) {
		changedInfo7.pageIndex = format;
		// Rebuilt before refresh for the same reason as the year pattern.
		dayPattern = buildDayPattern();
		refresh();
	}

	// --------------------------------------------
	public int getWeekOfYearFormat() {
		return changedInfo7.pageCount;
	}

	public void setWeekOfYearFormat(int format) {
		changedInfo7.pageCount = format;
	}

	// --------------------------------------------
	public String getYearSeparator() {
		return changedInfo7.packageName;
	}

	public void setYearSeparator(String separator) {
		changedInfo7.packageName = separator;
		refresh();
	}

	// --------------------------------------------
	public String getMonthSeparator() {
		return changedInfo7.className;
	}

	public void setMonthSeparator(String separator) {
		changedInfo7.className = separator;
		refresh();
	}

	// --------------------------------------------
	public String getDaySeparator() {
		return changedInfo7.uri;
	}

	public void setDaySeparator(String separator) {
		changedInfo7.uri = separator;
		refresh();
	}

	// --------------------------------------------
	public String getWeekSeparator() {
		return changedInfo7.title;
	}

	public void setWeekSeparator(String separator) {
		changedInfo7.title = separator;
		refresh();
	}

	public int getChangedStyle() {
		// 63 sets bits 1 through 0x20, which include PartDateDragView's year 2, month 4, day 8 and
		// weekday 0x10 bits but not its week-of-year bit 0x40.
		return 63;
	}

	// --------------------------------------------
	private void getFormatString() {
		yearPattern = buildYearPattern();
		dayPattern = buildDayPattern();
	}

	final public String getWeek() {
		final Context context = getContext();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and selects the string resource
		// week_N or week_simple_N by name; the separator comes only with a name, so an endY other
		// than 1 or 2 yields an empty string.
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		String wd = "";
		switch (changedInfo7.endY) {
		case 1:
			wd = context.getString(WidgetUtils.getStringResourceId(context,
					"week_" + day))
					+ changedInfo7.title; // 完整型: week_1 --> week_7
			break;
		case 2:
			wd = context.getString(WidgetUtils.getStringResourceId(context,
					"week_simple_" + day))
					+ changedInfo7.title; // 简写型: week_simple_1 --> week_simple_7
			break;
		}
		return wd;
	}

	final public String getMonth() {
		final Context context = getContext();
		// Calendar.MONTH counts from 0, so 1 is added to match month_1 to month_12 and the numeric
		// forms: with endX 3, month 3 prints "03", with 4 it prints "3", and any other endX gives
		// an empty string.
		int month = calendar.get(Calendar.MONTH) + 1;
		String month_str = "";
		switch (changedInfo7.endX) {
		case 1:
			month_str = context.getString(WidgetUtils.getStringResourceId(
					context, "month_" + month)); // 完整模式月份
			break;
		case 2:
			month_str = context.getString(WidgetUtils.getStringResourceId(
					context, "month_simple_" + month)); // 简写模式月份
			break;
		case 3:
			month_str = String.format("%02d", month);
			break;
		case 4:
			month_str = String.format("%d", month);
			break;
		}
		return month_str;
	}

	/**
	 * 按日期样式依次拼接周、年、月、日及各自的分隔符。
	 */
	private String getFormatDate() {
		StringBuilder builder = new StringBuilder();
		Date date = new Date();
		String year = new SimpleDateFormat(yearPattern).format(date);
		String day = new SimpleDateFormat(dayPattern).format(date);
		// The weekday always leads, whatever order startX picks; a startX outside 1 to 3 leaves
		// only the weekday.
		builder.append(getWeek());
		// With the defaults (order 2) the text is the weekday name and comma string, then day,
		// slash, two-digit month, slash, four-digit year and a trailing space.
		switch (changedInfo7.startX) {
		case 1: // 月-日-年
			builder.append(getMonth())
					.append(changedInfo7.className)
					.append(day)
					.append(changedInfo7.uri)
					.append(year)
					.append(changedInfo7.packageName);
			break;
		case 2: // 日-月-年
			builder.append(day)
					.append(changedInfo7.uri)
					.append(getMonth())
					.append(changedInfo7.className)
					.append(year)
					.append(changedInfo7.packageName);
			break;
		case 3: // 年-月-日
			builder.append(year)
					.append(changedInfo7.packageName)
					.append(getMonth())
					.append(changedInfo7.className)
					.append(day)
					.append(changedInfo7.uri);
			break;
		}
		return builder.toString();
	}

}
