package com.solrano.widget.notify;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.solrano.widget.DragLayer;
import com.solrano.widget.info.BaseItemData;

/**
 * Missed calls: the number of missed calls not yet seen in the call log.
 */
public class CallDragView extends CountDragView {

	public CallDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
	}

	@Override
	protected Cursor query() {
		return getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID },
				CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
				new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }, null);
	}
}
