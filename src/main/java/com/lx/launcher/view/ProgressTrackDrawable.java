/*
 * Makes DragSeekBar's progress part invisible: draw, alpha and color filter all do nothing.
 */
package com.lx.launcher.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * DragSeekBar's progress drawable. It draws nothing: the bar shows only its pointer and
 * percentage (ProgressDrawable), while the plain SeekBar beside it draws the track.
 */
class ProgressTrackDrawable extends Drawable {

	final DragSeekBar seekBar;

	ProgressTrackDrawable(DragSeekBar seekBar) {
		this.seekBar = seekBar;
	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		// 0 is PixelFormat.UNKNOWN, which is acceptable because nothing is drawn.
		return 0;
	}
}
