/*
 * Parses each edit of the size field into the model and the seek bar, clamping it to the range 1
 * to maxSize.
 */
package com.solrano.widget.plugins.status;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberUtils;

class SizeTextWatcher implements TextWatcher {
	final SizeItem owner;

	SizeTextWatcher(SizeItem sizeItem) {
		this.owner = sizeItem;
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

		int size = NumberUtils.parseInt(s.toString());
		// Above the maximum, the text is rewritten as well; that runs this watcher again, and the
		// second pass stores the same value.
		if (size > this.owner.maxSize) {
			size = this.owner.maxSize;
			this.owner.setSizeText(size);
		} else {
			// Below 1 only the stored value is raised; the field keeps what was typed, so "0"
			// stores 1 but still shows 0.
			size = size >= 1 ? size : 1;
		}
		this.owner.model.setSize(size);
		// A progress change made in code, which SizeSeekBarListener does not store again.
		this.owner.seekBar.setProgress(size);
	}

}
