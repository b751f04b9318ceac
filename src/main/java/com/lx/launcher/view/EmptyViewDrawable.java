/*
 * Draws a grey or colored circle struck through by a diagonal bar, in a 6 px stroke, scaled to the
 * smaller side of its bounds and centered.
 */
package com.lx.launcher.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The mark an empty grid shows: a ring crossed by a bar, in the given color (0 = grey).
 */
public class EmptyViewDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public EmptyViewDrawable(int color) {
		// A color of 0 falls back to opaque grey, so no caller gets an invisible mark.
		paint.setColor(color == 0 ? 0xff888888 : color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		// The radius is inset by the stroke width so the stroke stays inside the bounds: at 96 ×
		// 96 it is 42. Bounds too small for that draw nothing.
		float r = Math.min(b.width(), b.height()) / 2f - 6;
		if (r <= 0) {
			return;
		}
		canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, paint);
		// The 0.7 factor puts the bar ends near 45° on the ring (cos 45° ≈ 0.707), from lower left
		// to upper right.
		canvas.drawLine(b.exactCenterX() - r * 0.7f, b.exactCenterY() + r * 0.7f,
				b.exactCenterX() + r * 0.7f, b.exactCenterY() - r * 0.7f, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return 96;
	}

	@Override
	public int getIntrinsicHeight() {
		return 96;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Antialiased strokes leave partly covered pixels, so the drawable reports itself as
		// translucent.
		return PixelFormat.TRANSLUCENT;
	}
}
