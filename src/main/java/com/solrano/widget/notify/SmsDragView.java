package com.solrano.widget.notify;

import android.database.Cursor;
import android.net.Uri;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.TitledItemData;

/**
 * Unread SMS: the number of unread messages in the inbox.
 * The record's visible tells whether the label caption is shown in front of the value.
 * Refreshed with the clock while attached.
 */
public class SmsDragView extends TextDragView implements Refreshable {
	private TitledItemData settings;
	private RefreshRegistry refresher;

	public SmsDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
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
		sb.append(countUnreadSms());
		setText(sb.toString());
	}

	/** Unread messages in the SMS inbox; 0 when the inbox can't be read. */
	private int countUnreadSms() {
		Cursor cursor = null;
		try {
			cursor = getContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "_id" }, "read=?", new String[] { "0" }, null);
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
