/*
 * Immutable pair of a string name and an integer value, set only by the constructor.
 */
package com.solrano.widget.api;

public class NameValue {
	public NameValue(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	private String name;

	public int getValue() {
		return value;
	}

	private int value;
}
