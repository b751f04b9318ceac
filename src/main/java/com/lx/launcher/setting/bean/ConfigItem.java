/*
 * Pairs a setting name with an integer value in a serializable bean that is read and written only
 * through its getters and setters.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

public class ConfigItem implements Serializable {
	private String name;
	private int value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
