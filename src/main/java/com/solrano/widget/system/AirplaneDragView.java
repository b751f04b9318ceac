package com.solrano.widget.system;

import android.content.Context;
import android.provider.Settings;

import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.info.BaseItemData;

/**
 * Airplane mode: an icon that shows whether airplane mode is on.
 */
public class AirplaneDragView extends SwitchDragView {

	public AirplaneDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
	}

	@Override
	protected boolean isOn() {
		return Settings.System.getInt(getContext().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	@Override
	protected int getOnIcon() {
		return WidgetResources.Drawable2.ico_plane_on;
	}

	@Override
	protected int getOffIcon() {
		return WidgetResources.Drawable2.ico_plane_off;
	}
}
