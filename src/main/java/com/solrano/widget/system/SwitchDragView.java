/*
 * Base for icon elements that show whether a phone switch is on. A subclass gives the state
 * through isOn and the two icon resources. While attached, the element is registered with the
 * shared RefreshRegistry, which calls refresh(). That method decodes a new icon only when the
 * state differs from the one stored in the record's selected flag. update() removes the
 * registration and is also called on detach.
 */
package com.solrano.widget.system;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.solrano.widget.DragLayer;
import com.solrano.widget.bitmap.BitmapDragView;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.BitmapItemData;
import com.solrano.widget.info.NamedBitmapItemData;

/**
 * An icon that shows whether a switch of the phone is on (airplane mode, Bluetooth). The record's
 * selected flag holds the last state shown. Refreshed with the clock while attached.
 */
public abstract class SwitchDragView extends BitmapDragView implements Refreshable {
	/**
	 * The element's record; its selected flag holds the state whose icon is currently shown.
	 */
	private NamedBitmapItemData settings;
	private RefreshRegistry refresher;

	public SwitchDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		// settings and refresher must both be set before refresh(), which reads settings.selected.
		settings = (NamedBitmapItemData) super.getChangedInfo();
		refresher = RefreshRegistry.getInstance();
		refresh();
	}

	@Override
	public BitmapItemData getDefaultChangedInfo() {
		// The existing record is returned as it is. Defaults are built only when the element has
		// none yet.
		BitmapItemData info = getChangedInfo();
		if (info == null) {
			NamedBitmapItemData defaults = new NamedBitmapItemData();
			applyChangedInfo(defaults);
			defaults.name = "";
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
		// Detaching unregisters from the registry through update(), so a detached element is no
		// longer refreshed.
		update();
		super.onDetachedFromWindow();
	}

	@Override
	public void update() {
		refresher.removeListener(this);
	}

	@Override
	public void refresh() {
		boolean on = isOn();
		// The icon is set again only when the state changed or none is set yet.
		if (on != settings.selected || settings.bitmap == null) {
			settings.selected = on;
			setBitmap(BitmapFactory.decodeResource(getResources(),
					on ? getOnIcon() : getOffIcon()));
		}
	}

	/** Whether the switch is on now. */
	protected abstract boolean isOn();

	protected abstract int getOnIcon();

	protected abstract int getOffIcon();
}
