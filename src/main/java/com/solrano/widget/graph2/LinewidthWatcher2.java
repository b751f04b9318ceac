/*
 * Copies each edit of one of GraphStyleItem's text fields into its settings as the user types: a
 * positive mode writes line width, and any other mode writes the label text.
 */
package com.solrano.widget.graph2;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.common.util.NumberUtils;

class LinewidthWatcher2 implements TextWatcher {

	final GraphStyleItem owner;
	/**
	 * The field width passed by createEditField; only its sign matters here.
	 */
	final int mode;

	LinewidthWatcher2(GraphStyleItem owner, int mode) {
		this.owner = owner;
		this.mode = mode;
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
		if(this.mode>0){
			int linewidth = NumberUtils.parseInt(s.toString());
			// Values below 1, such as 0, are stored as 1, while the text in the field is left as
			// typed.
			linewidth = linewidth >= 1 ? linewidth : 1;
			this.owner.settings.setLinewidth(linewidth);
		}else{
			this.owner.settings.setLabel(s.toString());
		}
	}

}
