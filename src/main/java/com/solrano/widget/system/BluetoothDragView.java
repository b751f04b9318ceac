package com.solrano.widget.system;

import android.content.Context;
import android.bluetooth.BluetoothAdapter;

import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.info.BaseItemData;

/**
 * Bluetooth: an icon that shows whether Bluetooth is on.
 */
public class BluetoothDragView extends SwitchDragView {

	public BluetoothDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
	}

	@Override
	protected boolean isOn() {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			return adapter != null && adapter.isEnabled();
		} catch (RuntimeException e) {
			return false;
		}
	}

	@Override
	protected int getOnIcon() {
		return WidgetResources.Drawable2.ico_bluetooth_on;
	}

	@Override
	protected int getOffIcon() {
		return WidgetResources.Drawable2.ico_bluetooth_off;
	}
}
