/*
 * Parses each edit of the angle field into the model and the seek bar, capping the value at 360.
 */
package com.solrano.widget.plugins.status;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberUtils;

class AngleTextWatcher implements TextWatcher {
	final AngleItem owner;

	AngleTextWatcher(AngleItem angleItem) {
		this.owner = angleItem;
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

		int angle = NumberUtils.parseInt(s.toString());
		if (angle > 360) {
			angle = 360;
			// Rewriting the text to 360 runs this watcher again, and that pass stores 360 without
			// further rewriting; typing 400, for example, ends as 360.
			this.owner.setAngleText(angle);
		}
		this.owner.model.setAngle(angle);
		// A progress change made in code, which AngleSeekBarListener does not store again.
		this.owner.seekBar.setProgress(angle);
	}

}
