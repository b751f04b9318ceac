/*
 * Serializable record of one item: an integer type code plus a name, a path and a free extra
 * string, each null until set. Only the getters and setters touch the fields.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

public class ItemData implements Serializable {
	private int type;
	private String name;
	private String path;
	private String extra;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
