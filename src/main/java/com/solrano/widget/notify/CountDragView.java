package com.solrano.widget.notify;

import android.database.Cursor;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.TitledItemData;

/**
 * A count of rows in a content provider (missed calls, unread SMS), shown after the label caption
 * when the record's visible is set. Refreshed with the clock while attached.
 */
public abstract class CountDragView extends TextDragView implements Refreshable {
	private TitledItemData settings;
	private RefreshRegistry refresher;

	public CountDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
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
		sb.append(count());
		setText(sb.toString());
	}

	/** The rows the element counts; null when the provider can't be read. */
	protected abstract Cursor query();

	/** The number of rows query() finds; 0 when the provider can't be read. */
	private int count() {
		Cursor cursor = null;
		try {
			cursor = query();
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
