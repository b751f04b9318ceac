/*
 * Mutable settings-row model: an integer type, a title and a summary, with plain getters and
 * setters and no validation.
 */
package com.solrano.widget.api;

public class ItemSetting {
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	private int type;

	private String title;

	private String summary;
}
