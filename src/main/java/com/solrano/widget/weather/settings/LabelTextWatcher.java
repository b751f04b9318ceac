/*
 * Watches the separator label field of the weather settings and writes every finished edit
 * straight to the owner's weather element.
 */
package com.solrano.widget.weather.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes the typed separator label to the weather element.
 */
class LabelTextWatcher implements TextWatcher {
	final WeatherElementSettingsView owner;

	LabelTextWatcher(WeatherElementSettingsView owner) {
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
		// Runs after each change, so the element always holds the full current text of the field.
		owner.weatherElement.setLabel(s.toString());
	}
}
