package com.solrano.widget.menu.item;

import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberUtils;

/**
 * Moves the element to the typed y position.
 */
class PositionYTextWatcher implements TextWatcher {
	final PositionMenu owner;

	PositionYTextWatcher(PositionMenu owner) {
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
		p.y = NumberUtils.parseInt(s.toString());
		owner.model.setPosition(p);
	}
}
