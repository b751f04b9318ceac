/*
 * Long-pressing a color panel marks the picker as having a picked color and opens the custom color
 * dialog for that panel.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.talnotor.colorpick.ColorPanelView;

class ColorPanelLongClickListener implements View.OnLongClickListener {
	final ColorPickerAct colorPickerAct;

	ColorPanelLongClickListener(ColorPickerAct colorPickerAct) {
		this.colorPickerAct = colorPickerAct;
	}

	@Override
	public boolean onLongClick(View view) {
		this.colorPickerAct.colorPicked = true;
		this.colorPickerAct.showCustomColorDialog((ColorPanelView)view);
		// Returning true consumes the long press, so no click fires after it.
		return true;
	}
}
