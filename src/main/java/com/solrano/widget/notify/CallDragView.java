package com.solrano.widget.notify;

import android.database.Cursor;
import android.provider.CallLog;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.TitledItemData;

/**
 * Missed calls: the number of missed calls not yet seen in the call log.
 * The record's visible tells whether the label caption is shown in front of the value.
 * Refreshed with the clock while attached.
 */
public class CallDragView extends TextDragView implements Refreshable {
	private TitledItemData settings;
	private RefreshRegistry refresher;

	public CallDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		settings = (TitledItemData) super.getChangedInfo();
		refresher = RefreshRegistry.getInstance();
		addCommonMenuItems(true);
		refresh();
	}

	@Override
	public StyledItemData getDefaultChangedInfo() {
		StyledItemData info = getChangedInfo();
		if (info == null) {
			TitledItemData defaults = new TitledItemData();
			applyDefaults(defaults);
			defaults.visible = true;
			defaults.caption = "";
			info = defaults;
		}
		return info;
	}

	@Override
	protected void onAttachedToWindow() {
		refresher.addListener(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		update();
		super.onDetachedFromWindow();
	}

	@Override
	public void update() {
		refresher.removeListener(this);
	}

	@Override
	public void refresh() {
		StringBuilder sb = new StringBuilder();
		if (settings.visible && settings.caption != null) {
			sb.append(settings.caption);
		}
		sb.append(countMissedCalls());
		setText(sb.toString());
	}

	/** Missed calls marked new in the call log; 0 when the log can't be read. */
	private int countMissedCalls() {
		Cursor cursor = null;
		try {
			cursor = getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls._ID },
					CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
					new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }, null);
			return cursor == null ? 0 : cursor.getCount();
		} catch (RuntimeException e) {
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
