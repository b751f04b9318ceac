/*
 * Reads the chosen color from the color dialog when the dialog's confirm button is pressed. If the
 * picker's colorPicked flag is set, the color goes into the given panel and is saved as a custom
 * color. Otherwise it goes back to the picker along with the name ColorNameResolver gives it.
 */
package com.lx.launcher.setting;

import android.content.DialogInterface;

import com.talnotor.colorpick.ColorPanelView;
import com.talnotor.colorpick.ColorPickerDialog;
import com.lx.launcher.util.ColorNameResolver;

class ColorPickerConfirmListener implements DialogInterface.OnClickListener {
	
	final ColorPickerAct picker;
	final ColorPickerDialog colorDialog;
	final ColorPanelView panel;
	
	ColorPickerConfirmListener(ColorPickerAct act, ColorPickerDialog b, ColorPanelView p) {
		picker = act;
		colorDialog = b;
		panel = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int newColor = colorDialog.getColor();
		// The flag is cleared at once, so it covers a single confirmation; later confirmations
		// take the returnColor branch until the flag is set again.
		if (picker.colorPicked) {
			picker.colorPicked = false;
			if (panel != null) {
				panel.setColor(newColor);
				// The color also becomes the panel's view id.
				panel.setId(newColor);
				// The panel tag holds the previous color; when there is no tag, 0 is passed as the
				// old value.
				Integer oldColor = (Integer)panel.getTag();
				int val = oldColor != null ? oldColor.intValue() : 0;
				picker.saveCustomColor(newColor, val);
			}
			
		} else {
			picker.returnColor(newColor, ColorNameResolver.getInstance().getColorName(newColor));
		}
	}

}
