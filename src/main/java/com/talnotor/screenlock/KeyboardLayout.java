/*
 * Builds the lock screen's number pad in code, as four rows of three equal-width buttons. Digit
 * keys use their digit as view id and the delete key uses R.id.btn_del, all sending clicks to one
 * listener. The caller tells them apart by id. setup() can be called again; it removes the old
 * keys first.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lx.launcher8pro2.R;

/**
 * The digit keys of the lock keyboard (R.id.keyboard). Each digit key's view id is its digit,
 * which KeyboardController appends; the delete key is R.id.btn_del.
 */
public class KeyboardLayout extends LinearLayout {

	/**
	 * The bottom row is special: -1 is an empty, disabled key, 0 is the digit, and -2 is the
	 * delete key.
	 */
	private static final int[][] ROWS = { { 1, 2, 3 }, { 4, 5, 6 }, { 7, 8, 9 }, { -1, 0, -2 } };

	public KeyboardLayout(Context context) {
		this(context, null);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Builds the keys. mode 1 is the dark keyboard, anything else the light one.
	 */
	public void setup(Context context, View.OnClickListener listener, int mode) {
		// Old keys are removed first, so calling setup again, for example to switch mode, does not
		// stack a second pad.
		removeAllViews();
		// Each key is 56dp high; at density 2 that is 112 pixels.
		int keyHeight = (int) (56 * getResources().getDisplayMetrics().density);
		int textColor = mode == 1 ? Color.WHITE : Color.BLACK;
		int keyColor = mode == 1 ? 0xFF1F1F1F : 0xFFE5E5E5;
		for (int[] row : ROWS) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(HORIZONTAL);
			for (int key : row) {
				Button button = new Button(context);
				button.setGravity(Gravity.CENTER);
				button.setTextSize(24);
				button.setTextColor(textColor);
				button.setBackgroundColor(keyColor);
				if (key >= 0) {
					// The digit itself is the view id, so key 0 gets id 0 and a listener reads the
					// digit from getId().
					button.setId(key);
					button.setText(String.valueOf(key));
					button.setOnClickListener(listener);
				} else if (key == -2) {
					button.setId(R.id.btn_del);
					button.setText("\u232B");
					button.setOnClickListener(listener);
				} else {
					// The disabled placeholder keeps its cell, so 0 stays under 8 in the middle
					// column.
					button.setEnabled(false);
				}
				// Width 0 with weight 1 splits each row into three equal columns, whatever the
				// screen width.
				LayoutParams params = new LayoutParams(0, keyHeight, 1);
				params.setMargins(2, 2, 2, 2);
				rowLayout.addView(button, params);
			}
			addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
