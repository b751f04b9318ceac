package com.solrano.widget.system;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.LabelledTextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.ComponentItemData;

/**
 * Memory: available and total memory in MB, e.g. "812/2000M".
 * The record's enabled tells whether the label text2 is shown in front of the value.
 */
public class MemoryDragView extends LabelledTextDragView {
	private ComponentItemData settings;
	private MemoryStats memory;

	public MemoryDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		settings = (ComponentItemData) super.getChangedInfo();
		memory = MemoryStats.getInstance(context.getApplicationContext());
		refresh();
	}

	@Override
	protected StyledItemData newDefaults() {
		ComponentItemData defaults = new ComponentItemData();
		applyDefaults(defaults);
		defaults.enabled = true;
		defaults.text2 = "";
		return defaults;
	}

	@Override
	protected String getLabel() {
		return settings.enabled ? settings.text2 : null;
	}

	@Override
	protected String getValue() {
		return memory.getAvailableMemory() + "/" + memory.getTotalMemory() + "M";
	}
}
