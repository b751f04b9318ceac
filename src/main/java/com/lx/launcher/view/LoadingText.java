/*
 * Shows a text with dots that a handler advances; getNextPosition cycles through four prepared
 * strings, and stopLoading or detaching ends the cycle and shows the plain text.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "Loading" label whose trailing dots cycle every 500 ms (LoadingTextHandler) between
 * startLoading and stopLoading.
 */
public class LoadingText extends LinearLayout {

	TextView textView;
	/**
	 * One empty string, so getNextPosition and stopLoading work before any setLoadingText.
	 */
	String[] texts = new String[] { "" };
	Handler handler;
	private int position;

	public LoadingText(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		textView = new TextView(context);
		textView.setTextSize(18);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The text is shown with 0 to 3 trailing dots; a color of 0 keeps the current one.
	 */
	public void setLoadingText(String text, int color) {
		if (text == null) {
			text = "";
		}
		// "Loading" gives "Loading", "Loading.", "Loading.." and "Loading...".
		texts = new String[] { text, text + ".", text + "..", text + "..." };
		position = 0;
		textView.setText(text);
		if (color != 0) {
			textView.setTextColor(color);
		}
	}

	int getNextPosition() {
		// Cycles 0, 1, 2, 3, 0; with the single default string it always gives 0.
		position = (position + 1) % texts.length;
		return position;
	}

	public void startLoading() {
		// A running handler is kept, so a second call does not start a second cycle.
		if (handler == null) {
			handler = new LoadingTextHandler(this);
			handler.sendEmptyMessage(0);
		}
	}

	public void stopLoading() {
		if (handler != null) {
			// The field is cleared before its pending message is removed, so a later startLoading
			// makes a fresh handler.
			Handler h = handler;
			handler = null;
			h.removeMessages(0);
		}
		position = 0;
		textView.setText(texts[0]);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping on detach removes the pending message, so no cycle runs on a view that is no
		// longer shown.
		stopLoading();
		super.onDetachedFromWindow();
	}
}
