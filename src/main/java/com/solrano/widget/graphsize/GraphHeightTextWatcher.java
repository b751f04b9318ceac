package com.solrano.widget.graphsize;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberUtils;

/**
 * Applies the typed graph height, kept within 1 to maxSize.
 */
class GraphHeightTextWatcher implements TextWatcher {
	final GraphHeightItem item;

	GraphHeightTextWatcher(GraphHeightItem item) {
		this.item = item;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int value = NumberUtils.parseInt(s.toString());
		int size;
		if (value > item.maxSize) {
			size = item.maxSize;
			item.setSizeText(size);
		} else if (value < 1) {
			size = 1;
			item.setSizeText(size);
		} else {
			size = value;
		}
		item.graph.setGraphHeight(size);
		item.sizeSeekBar.setProgress(size);
	}
}
