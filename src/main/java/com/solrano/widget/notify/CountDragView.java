package com.solrano.widget.notify;

import android.database.Cursor;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.LabelledTextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.TitledItemData;

/**
 * A count of rows in a content provider (missed calls, unread SMS), shown after the label caption
 * when the record's visible is set.
 */
public abstract class CountDragView extends LabelledTextDragView {
	private TitledItemData settings;

	public CountDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		settings = (TitledItemData) super.getChangedInfo();
		refresh();
	}

	@Override
	protected StyledItemData newDefaults() {
		TitledItemData defaults = new TitledItemData();
		applyDefaults(defaults);
		defaults.visible = true;
		defaults.caption = "";
		return defaults;
	}

	@Override
	protected String getLabel() {
		return settings.visible ? settings.caption : null;
	}

	/** The number of rows query() finds; 0 when the provider can't be read. */
	@Override
	protected String getValue() {
		Cursor cursor = null;
		try {
			cursor = query();
			return String.valueOf(cursor == null ? 0 : cursor.getCount());
		} catch (RuntimeException e) {
			return "0";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** The rows the element counts; null when the provider can't be read. */
	protected abstract Cursor query();
}
