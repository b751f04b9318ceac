/*
 * Fixes one-line, 20 sp text with small padding for every instance, whether built in code or from
 * XML.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView of the search engine popup rows: one line, large text, padded like the popup's fixed
 * engine entries.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		this(context, null);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setTextSize(20);
		// Padding is in raw pixels, not dp.
		setPadding(10, 5, 10, 5);
	}
}
