package com.solrano.widget.system;

import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.LabelledTextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.info.NamedItemData;

/**
 * Signal strength of the mobile network as a level from 0 to 4.
 * The record's checked tells whether the label label2 is shown in front of the value.
 */
public class SignalDragView extends LabelledTextDragView {
	private NamedItemData settings;

	public SignalDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		settings = (NamedItemData) super.getChangedInfo();
		refresh();
	}

	@Override
	protected StyledItemData newDefaults() {
		NamedItemData defaults = new NamedItemData();
		applyDefaults(defaults);
		defaults.checked = true;
		defaults.label2 = "";
		return defaults;
	}

	@Override
	protected String getLabel() {
		return settings.checked ? settings.label2 : null;
	}

	/** Level 0 to 4 of the current mobile signal; 0 without one. */
	@Override
	protected String getValue() {
		try {
			TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
			SignalStrength strength = tm == null ? null : tm.getSignalStrength();
			return String.valueOf(strength == null ? 0 : strength.getLevel());
		} catch (RuntimeException e) {
			return "0";
		}
	}
}
