package com.solrano.widget.menu.item;

import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberUtils;

/**
 * Moves the element to the typed x position.
 */
class PositionXTextWatcher implements TextWatcher {
	final PositionMenu owner;

	PositionXTextWatcher(PositionMenu owner) {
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
		Point p = owner.model.getPosition();
		p.x = NumberUtils.parseInt(s.toString());
		owner.model.setPosition(p);
	}
}
