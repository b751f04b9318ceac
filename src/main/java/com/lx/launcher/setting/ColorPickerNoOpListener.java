/*
 * Dialog click handler whose onClick does nothing; it stores the picker but never reads it.
 */
package com.lx.launcher.setting;

import android.content.DialogInterface;

class ColorPickerNoOpListener implements DialogInterface.OnClickListener {
	
	final ColorPickerAct picker;
	
	ColorPickerNoOpListener(ColorPickerAct act) {
		picker = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
