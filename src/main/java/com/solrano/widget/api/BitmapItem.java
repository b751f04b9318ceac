/*
 * Pairs a title with a bitmap; both are set only by the constructor and read through getters.
 */
package com.solrano.widget.api;

import android.graphics.Bitmap;

public class BitmapItem {
	private Bitmap bitmap;

	private String title;

	public BitmapItem(String title, Bitmap bitmap) {
		this.title = title;
		this.bitmap = bitmap;
	}

	public String getTitle() {
		return this.title;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}
}
