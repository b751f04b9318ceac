/*
 * Menu entry with an id and title resource. The first constructor sets a pair of icon resources;
 * the second sets a view class name. Neither sets label, so toString returns "" until label is
 * assigned.
 */
package com.solrano.widget.api;

public class WidgetItem {
	public String className;
	public int id;
	public int titleRes;
	public String label;
	public int iconOnRes;
	public int iconOffRes;

	public WidgetItem(int id, int titleRes, int iconOnRes, int iconOffRes) {
		super();
		this.id = id;
		this.titleRes = titleRes;
		this.iconOnRes = iconOnRes;
		this.iconOffRes = iconOffRes;
	}

	public WidgetItem(int id, int titleRes, String className) {
		super();
		this.id = id;
		this.titleRes = titleRes;
		this.className = className;
	}

	@Override
	public String toString() {
		return label != null ? label : "";
	}
}
