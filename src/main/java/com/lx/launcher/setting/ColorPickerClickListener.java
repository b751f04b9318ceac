/*
 * Returns a color to the picker from a tapped swatch, using the view's id as the color value and
 * resolving its name from that value.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher.util.ColorNameResolver;

class ColorPickerClickListener implements View.OnClickListener {
	final ColorPickerAct colorPickerAct;

	ColorPickerClickListener(ColorPickerAct colorPickerAct) {
		this.colorPickerAct = colorPickerAct;
	}

	@Override
	public void onClick(View view) {
		// The view id doubles as the color int, so each swatch must carry its color as its id.
		int i = view.getId();
		this.colorPickerAct.returnColor(i, ColorNameResolver.getInstance().getColorName(i));
	}
}
