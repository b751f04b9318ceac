package com.solrano.widget.menu.item;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Applies a typed hex colour (e.g. "ffff0000") to the element and the bars; the text the bars
 * write back after a drag is skipped.
 */
class RgbTextWatcher implements TextWatcher {
	final ColorMenu owner;

	RgbTextWatcher(ColorMenu owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (owner.userChanged) {
			owner.userChanged = false;
			return;
		}
		int color;
		try {
			color = (int) Long.parseLong(s.toString(), 16);
		} catch (NumberFormatException e) {
			return;
		}
		owner.setColor(color);
		owner.updateBarsFromColor(color, true);
	}
}
