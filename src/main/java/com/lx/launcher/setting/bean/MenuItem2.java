/*
 * Storable menu entry with a position, a label, a count and a tag, starting at zero or null. Only
 * position and label have getters.
 */
package com.lx.launcher.setting.bean;

public class MenuItem2 implements Storable {
	private int position = 0;
	private String label = null;
	private int count = 0;
	private String tag = null;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
