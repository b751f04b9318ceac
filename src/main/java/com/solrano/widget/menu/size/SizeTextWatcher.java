/*
 * Clamps typed sizes to the item's minimum and to 320, then writes the result to the item and the
 * seek bar.
 */
package com.solrano.widget.menu.size;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberUtils;

class SizeTextWatcher implements TextWatcher {
	final SizeMenu owner;

	SizeTextWatcher(SizeMenu owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int value = NumberUtils.parseInt(s.toString());

		int size = 0;
		// Rewriting the field re-enters this method with the clamped text, so typing 500 shows 320
		// and sets the scale to 320.
		if (value > 320) {
			size = 320;
			owner.updateSizeText(size);
		} else if (value < owner.model.getMinScale()) {
			size = owner.model.getMinScale();
			owner.updateSizeText(size);
		} else {
			size = value;
		}
		
		owner.model.setScale(size);
		owner.sizeSeekBar.setProgress(size);
	}
}
