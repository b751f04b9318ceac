package com.solrano.widget.system;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.ComponentItemData;

/**
 * Memory: available and total memory in MB, e.g. "812/2000M".
 * The record's enabled tells whether the label text2 is shown in front of the value.
 * Refreshed with the clock while attached.
 */
public class MemoryDragView extends TextDragView implements Refreshable {
	private ComponentItemData settings;
	private RefreshRegistry refresher;
	private MemoryStats memory;

	public MemoryDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		settings = (ComponentItemData) super.getChangedInfo();
		memory = MemoryStats.getInstance(context.getApplicationContext());
		refresher = RefreshRegistry.getInstance();
		addCommonMenuItems(true);
		refresh();
	}

	@Override
	public StyledItemData getDefaultChangedInfo() {
		StyledItemData info = getChangedInfo();
		if (info == null) {
			ComponentItemData defaults = new ComponentItemData();
			applyDefaults(defaults);
			defaults.enabled = true;
			defaults.text2 = "";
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
		if (settings.enabled && settings.text2 != null) {
			sb.append(settings.text2);
		}
		sb.append(memory.getAvailableMemory() + "/" + memory.getTotalMemory() + "M");
		setText(sb.toString());
	}
}
