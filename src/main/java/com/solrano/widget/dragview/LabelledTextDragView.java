package com.solrano.widget.dragview;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;

/**
 * A text element that shows a value, after its label when the record says so. Refreshed with the
 * clock while attached.
 */
public abstract class LabelledTextDragView extends TextDragView implements Refreshable {
	private RefreshRegistry refresher;

	public LabelledTextDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		refresher = RefreshRegistry.getInstance();
		addCommonMenuItems(true);
	}

	@Override
	public StyledItemData getDefaultChangedInfo() {
		StyledItemData info = getChangedInfo();
		return info == null ? newDefaults() : info;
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
		String label = getLabel();
		setText((label == null ? "" : label) + getValue());
	}

	/** A new record with the defaults applied: label shown, and empty. */
	protected abstract StyledItemData newDefaults();

	/** The label to show in front of the value, or null. */
	protected abstract String getLabel();

	protected abstract String getValue();
}
