/*
 * Shows the mobile signal level as the text value of a labelled element. While attached, a phone
 * state listener receives each signal change, stores it in level and asks the element to refresh.
 * update() unregisters that listener. The record's checked flag picks whether label2 is returned
 * as the label or no label at all.
 */
package com.solrano.widget.system;

import android.os.Build;
import android.telephony.PhoneStateListener;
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
	/**
	 * The element's settings record, cast once from the changed info in the constructor and read
	 * by getLabel.
	 */
	private NamedItemData settings;
	/** The level the phone last reported while the element is attached; 0 before that. */
	private int level;
	/**
	 * Registered with the TelephonyManager only between onAttachedToWindow and update(). Every
	 * callback overwrites level and asks the element to refresh.
	 */
	private final PhoneStateListener signalListener = new PhoneStateListener() {
		@Override
		public void onSignalStrengthsChanged(SignalStrength strength) {
			// getLevel exists from API 23; below it the GSM signal 0..31 (99 unknown) is banded.
			int asu = strength.getGsmSignalStrength();
			// Worked banding for older devices: asu 99 or 0 to 2 gives 0, 3 or 4 gives 1, 5 to 7
			// gives 2, 8 to 11 gives 3, and 12 or more gives 4. So asu 10 yields 3.
			level = Build.VERSION.SDK_INT >= 23 ? strength.getLevel()
					: (asu == 99 || asu <= 2) ? 0 : asu >= 12 ? 4 : asu >= 8 ? 3 : asu >= 5 ? 2 : 1;
			refresh();
		}
	};

	public SignalDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		// getLabel reads settings, so it is assigned before the first refresh().
		settings = (NamedItemData) super.getChangedInfo();
		refresh();
	}

	@Override
	protected StyledItemData newDefaults() {
		NamedItemData defaults = new NamedItemData();
		applyDefaults(defaults);
		// New elements show the label by default; label2 starts as empty text.
		defaults.checked = true;
		defaults.label2 = "";
		return defaults;
	}

	@Override
	protected void onAttachedToWindow() {
		listen(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		super.onAttachedToWindow();
	}

	@Override
	public void update() {
		// LISTEN_NONE unregisters the listener, so no more signal callbacks arrive until the
		// element is attached again.
		listen(PhoneStateListener.LISTEN_NONE);
		super.update();
	}

	/**
	 * The listener goes to the TelephonyManager with the given event mask. If the service is
	 * missing, the call is skipped and the element keeps its last level.
	 */
	private void listen(int events) {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
			tm.listen(signalListener, events);
	}

	@Override
	protected String getLabel() {
		// A null label means no label is drawn before the value. It is null whenever checked is
		// false, whatever label2 holds.
		return settings.checked ? settings.label2 : null;
	}

	/** Level 0 to 4 of the current mobile signal; 0 without one. */
	@Override
	protected String getValue() {
		return String.valueOf(level);
	}
}
