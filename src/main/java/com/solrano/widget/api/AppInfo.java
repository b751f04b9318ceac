/*
 * Describes one launchable app entry: its icon, a string key, a selection flag and an intent that
 * createLauncherIntent builds. equals and hashCode both read intent.getComponent(), so that method
 * or another setter must give the intent a component before either is called.
 */
package com.solrano.widget.api;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppInfo {
	public Drawable icon;

	public Intent intent;

	public String key;

	public final void createLauncherIntent(ComponentName componentName, int launchFlags) {
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(componentName);
		// setFlags replaces any flags already on the intent instead of adding to them.
		intent.setFlags(launchFlags);
	}

	public boolean selected;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AppInfo)) {
			return false;
		}
		AppInfo app = (AppInfo) o;
		// Icon, selected flag, intent flags and the component's package are ignored; two entries
		// are equal when key and component class name match.
		return key.equals(app.key) && intent.getComponent().getClassName().equals(app.intent.getComponent().getClassName());
	}

	@Override
	public int hashCode() {
		int result = key != null ? key.hashCode() : 0;
		final String name = intent.getComponent().getClassName();
		result = 31 * result + (name != null ? name.hashCode() : 0);
		return result;
	}

}
