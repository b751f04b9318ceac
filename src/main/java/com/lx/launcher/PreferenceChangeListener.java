/*
 * Forwards every shared-preference change to the launcher and reorders the arguments to key first,
 * then preferences.
 */
package com.lx.launcher;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	final AnallLauncher launcher;
	
	PreferenceChangeListener(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		launcher.onPreferenceChanged(key, sp);
	}
	
}
