/*
 * View click handler that opens the picker's custom color dialog with no target panel; the cast on
 * null selects the ColorPanelView overload.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.talnotor.colorpick.ColorPanelView;

class ColorPickerResetListener implements View.OnClickListener {
	
	final ColorPickerAct picker;
	
	ColorPickerResetListener(ColorPickerAct act) {
		picker = act;
	}

	@Override
	public void onClick(View v) {
		picker.showCustomColorDialog((ColorPanelView) null);
	}

}
