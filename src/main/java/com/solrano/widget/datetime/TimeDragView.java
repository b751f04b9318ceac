/*
 * Shows the current time, or one part of it, as text picked by viewIndex: 257 full time, 258 hour,
 * 259 minute, 260 separator and 261 AM/PM marker. The style lives in the ShortcutData record:
 * width is the hour format, height the minute format, path the separator, autoStart whether the
 * full time shows AM/PM, and bold whether the marker keeps its case. A setter stores its value
 * and, only when the element shows that part, calls applyFormatStyle to recompute patterns and
 * show flags and then refresh to rebuild the text.
 */
package com.solrano.widget.datetime;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.ShortcutData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间部件，可分别修改小时、分钟、分隔符和上下午的样式。
 * 
 * @see TimeViewInfo
 * @see DateDragView
 * 
 */
public class TimeDragView extends TextDragView implements TimeViewInfo,
		Refreshable {

	private int viewIndex8;
	private String hourPattern;
	private String minutePattern;
	/**
	 * Set only by applyFormatStyle and its helpers; updateLayout appends the shown parts in the
	 * order hour, separator, minute, AM/PM.
	 */
	private boolean showHour, showMinute, showSeparator, showAmPm;
	private int styleFlags;

	private ShortcutData changedInfo8;
	private RefreshRegistry refreshRegistry;

	public TimeDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		viewIndex8 = viewIndex;
		changedInfo8 = (ShortcutData) super.getChangedInfo();
		refreshRegistry = RefreshRegistry.getInstance();
		// The parts each index shows: 1 hour, 2 separator, 4 AM/PM, 8 minute.
		switch (viewIndex) {
		case 257:
			styleFlags = 1 | 2 | 4 | 8;
			break;
		case 258:
			styleFlags = 1;
			break;
		case 259:
			styleFlags = 8;
			break;
		case 260:
			styleFlags = 2;
			break;
		case 261:
			styleFlags = 4;
			break;
		}
		addCommonMenuItems(true);
		// Patterns must be set before the first refresh, since SimpleDateFormat throws on a null
		// pattern.
		applyFormatStyle();
		refresh();
	}

	@Override
	public int getViewIndex() {
		return viewIndex8;
	}

	@Override
	public ShortcutData getChangedInfo() {
		return changedInfo8;
	}

	@Override
	public ShortcutData getDefaultChangedInfo() {
		ShortcutData ret;
		if (changedInfo8 != null) {
			ret = changedInfo8;
		} else {
			ret = new ShortcutData();
			applyDefaults(ret);
			changedInfo8 = ret;
		}
		return ret;
	}

	/**
	 * Defaults: no AM/PM, width 0, which applyHourPattern treats as "kk", two-digit minutes and a
	 * colon separator.
	 */
	public void applyDefaults(ShortcutData n) {
		super.applyDefaults(n);
		n.autoStart = false;
		n.width = 0;
		n.height = 2;
		n.path = ":";
	}

	@Override
	public void refresh() {
		setText(updateLayout());
	}

	@Override
	protected void onAttachedToWindow() {
		// The separator element shows fixed text, so it is never registered for time refreshes.
		if (viewIndex8 != 260) {
			refreshRegistry.addListener(this);
		}
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		update();
		super.onDetachedFromWindow();
	}

	@Override
	public void update() {
		// Mirrors onAttachedToWindow, so only registered views are removed.
		if (viewIndex8 != 260) {
			refreshRegistry.removeListener(this);
		}
	}

	public int getHourFormat() {
		return changedInfo8.width;
	}

	public void setHourFormat(int format) {
		changedInfo8.width = format;
		if ((styleFlags & 1) != 0) {
			applyFormatStyle();
			refresh();
		}
	}

	public int getMinuteFormat() {
		return changedInfo8.height;
	}

	public void setMinuteFormat(int format) {
		changedInfo8.height = format;
		if ((styleFlags & 8) != 0) {
			applyFormatStyle();
			refresh();
		}
	}

	public String getSeparator() {
		return changedInfo8.path;
	}

	public void setSeparator(String separator) {
		changedInfo8.path = separator;
		if ((styleFlags & 2) != 0) {
			applyFormatStyle();
			refresh();
		}
	}

	public boolean getAMPM() {
		return changedInfo8.autoStart;
	}

	public void setAMPM(boolean show) {
		changedInfo8.autoStart = show;
		if ((styleFlags & 4) != 0) {
			applyFormatStyle();
			refresh();
		}
	}

	public int getChangedStyle() {
		return styleFlags;
	}

	private String updateLayout() {
		StringBuilder fmt = new StringBuilder();
		if (showHour) {
			fmt.append((new SimpleDateFormat(hourPattern)).format(new Date()));
		}
		if (showSeparator) {
			fmt.append(changedInfo8.path);
		}
		if (showMinute) {
			fmt.append((new SimpleDateFormat(minutePattern))
					.format(new Date()));
		}
		// 上下午标识只在 12 小时制或单独的上下午部件中显示
		if (showAmPm && (viewIndex8 == 261
				|| changedInfo8.width == 3
				|| changedInfo8.width == 4)) {
			String amPmWord = new SimpleDateFormat(
					viewIndex8 == 257 ? " a" : "a").format(new Date());
			fmt.append(!changedInfo8.bold ? amPmWord.toLowerCase() : amPmWord);
		}
		return fmt.toString();
	}

	private void applyFormatStyle() {
		switch (viewIndex8) {
		case 257:
			applyFullTime();
			break;
		case 258:
			applyHourPattern();
			break;
		case 259:
			applyMinutePattern();
			break;
		case 260:
			showSeparator = true;
			break;
		case 261:
			showAmPm = true;
			break;
		}
	}

	private void applyFullTime() {
		applyHourPattern();
		applyMinutePattern();
		showHour = true;
		showSeparator = true;
		// Recomputed on every call, so turning autoStart off hides the marker in the full time.
		showAmPm = changedInfo8.autoStart;
	}

	private void applyHourPattern() {
		showHour = true;
		// k is the hour of day from 1 to 24 and h the hour of the half-day from 1 to 12, so half
		// past midnight shows "24" with "kk" and "12" with "hh"; unknown widths fall back to "kk".
		switch (changedInfo8.width) {
		case 1:
			hourPattern = "kk";
			break;
		case 2:
			hourPattern = "k";
			break;
		case 3:
			hourPattern = "hh";
			break;
		case 4:
			hourPattern = "h";
			break;
		default:
			hourPattern = "kk";
			break;
		}
	}

	private void applyMinutePattern() {
		showMinute = true;
		// Only height 2 pads, so minute 5 shows as "05"; any other value gives "5".
		if (changedInfo8.height == 2) {
			minutePattern = "mm";
		} else {
			minutePattern = "m";
		}
	}

}
