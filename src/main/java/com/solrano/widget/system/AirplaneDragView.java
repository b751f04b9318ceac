package com.solrano.widget.system;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.bitmap.BitmapDragView;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.BitmapItemData;
import com.solrano.widget.info.NamedBitmapItemData;

/**
 * Airplane mode: an icon that shows whether airplane mode is on. The record's selected flag holds the last state shown. Refreshed with the clock while
 * attached.
 */
public class AirplaneDragView extends BitmapDragView implements Refreshable {
	private NamedBitmapItemData settings;
	private RefreshRegistry refresher;

	public AirplaneDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		settings = (NamedBitmapItemData) super.getChangedInfo();
		refresher = RefreshRegistry.getInstance();
		refresh();
	}

	@Override
	public BitmapItemData getDefaultChangedInfo() {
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
		update();
		super.onDetachedFromWindow();
	}

	@Override
	public void update() {
		refresher.removeListener(this);
	}

	@Override
	public void refresh() {
		boolean on = Settings.System.getInt(getContext().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		// The icon is set again only when the state changed or none is set yet.
		if (on != settings.selected || settings.bitmap == null) {
			settings.selected = on;
			setBitmap(BitmapFactory.decodeResource(getResources(),
					on ? WidgetResources.Drawable2.ico_plane_on : WidgetResources.Drawable2.ico_plane_off));
		}
	}
}
