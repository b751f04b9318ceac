/*
 * After every edit, lowercases the search text with the default locale and sets it as the app
 * grid's filter, so filtering follows each keystroke. The before-change and on-change hooks do
 * nothing.
 */
package com.lx.launcher;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
	
	final AnallLauncher launcher;
	
	SearchTextWatcher(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		Locale locale = Locale.getDefault();
		String s = arg0.toString().toLowerCase(locale);
		launcher.appGrid.setFilterText(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
