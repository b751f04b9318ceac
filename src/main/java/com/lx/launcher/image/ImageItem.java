/*
 * Holds one image entry: its path, its name, the parent folder taken from the path, and a count
 * that starts at 1.
 */
package com.lx.launcher.image;

import java.io.File;

public class ImageItem {
	public ImageItem(String path, String name) {
		super();
		this.name = name;
		this.path = path;
		parentPath = new File(path).getParent();
		count = 1;
	}
	
	public String name;
	public String path;
	public String parentPath;
	public int count;
	
	public void incrementCount() {
		++count;
	}
}
