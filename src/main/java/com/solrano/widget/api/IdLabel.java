/*
 * Immutable pair of an integer code and a text label, set once by the constructor.
 */
package com.solrano.widget.api;

public class IdLabel {
	public IdLabel(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public int getCode() {
		return code;
	}

	private int code;

	public String getLabel() {
		return label;
	}

	private String label;
}
