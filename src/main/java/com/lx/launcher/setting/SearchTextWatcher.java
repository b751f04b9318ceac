/*
 * Toggles the clear icon from the text box's current length after each edit.
 */
package com.lx.launcher.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows SearchAct's clear icon while the query box holds text (SearchClearClickListener hides
 * it again when it empties the box).
 */
class SearchTextWatcher implements TextWatcher {
	final SearchAct activity;

	SearchTextWatcher(SearchAct act) {
		this.activity = act;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE frees the icon's space when the box is empty; this also runs
		// when code changes the text.
		activity.cancelIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
