/*
 * Wraps a single int in a serializable bean; the value starts at zero.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

public class IntBean implements Serializable {
	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
