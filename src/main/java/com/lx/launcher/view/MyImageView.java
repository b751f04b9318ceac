/*
 * Draws like an ImageView, except that a BitmapDrawable whose bitmap has been recycled is skipped,
 * leaving the view blank.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that skips drawing a bitmap that has already been recycled.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) d).getBitmap();
			// Canvas throws when asked to draw a recycled bitmap, so nothing is drawn until a new
			// image is set.
			if (bmp != null && bmp.isRecycled())
				return;
		}
		super.onDraw(canvas);
	}
}
