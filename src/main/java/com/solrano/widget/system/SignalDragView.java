package com.solrano.widget.system;

import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.NamedItemData;

/**
 * Signal strength of the mobile network as a level from 0 to 4.
 * The record's checked tells whether the label label2 is shown in front of the value.
 * Refreshed with the clock while attached.
 */
public class SignalDragView extends TextDragView implements Refreshable {
	private NamedItemData settings;
	private RefreshRegistry refresher;

	public SignalDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		settings = (NamedItemData) super.getChangedInfo();
		refresher = RefreshRegistry.getInstance();
		addCommonMenuItems(true);
		refresh();
	}

	@Override
	public StyledItemData getDefaultChangedInfo() {
		StyledItemData info = getChangedInfo();
		if (info == null) {
			NamedItemData defaults = new NamedItemData();
			applyDefaults(defaults);
			defaults.checked = true;
			defaults.label2 = "";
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
		if (settings.checked && settings.label2 != null) {
			sb.append(settings.label2);
		}
		sb.append(signalLevel());
		setText(sb.toString());
	}

	/** Level 0 to 4 of the current mobile signal; 0 without one. */
	private int signalLevel() {
		try {
			TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
			SignalStrength strength = tm == null ? null : tm.getSignalStrength();
			return strength == null ? 0 : strength.getLevel();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
