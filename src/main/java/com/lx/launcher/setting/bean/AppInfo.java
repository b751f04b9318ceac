/*
 * Holds one application entry for the settings screen: a label, an icon path, package and class
 * names and an x/y position, filled in through setters. It is Storable, so it serializes like the
 * other stored beans.
 */
package com.lx.launcher.setting.bean;

public class AppInfo implements Storable {
	private int x = 0;
	public String label = null;
	private String iconPath = null;
	private int y = 0;
	private String packageName = null;
	private String className = null;

	public void setX(int x) {
		this.x = x;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof AppInfo) {
			AppInfo ai = (AppInfo) o;
			// Only the class name decides equality; label, icon, package and position are not
			// compared.
			if (className.equals(ai.className))
				return true;
		}
		return false;
	}
}
