package com.solrano.widget.notify;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solrano.widget.DragLayer;
import com.solrano.widget.info.BaseItemData;

/**
 * Unread SMS: the number of unread messages in the inbox.
 */
public class SmsDragView extends CountDragView {

	public SmsDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
	}

	@Override
	protected Cursor query() {
		return getContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "_id" }, "read=?", new String[] { "0" }, null);
	}
}
