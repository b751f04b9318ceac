/*
 * Turns another app's icon drawable into a bitmap for the launcher: a bitmap drawable's own
 * bitmap, or a rendering into a square of 48dp.
 */
package com.talnotor.core.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Icons of other apps as bitmaps of the launcher's icon size.
 */
public class IconUtil {

	/** Draws the drawable into a bitmap 48dp square (a bitmap drawable's own bitmap is used as it is). */
	public static Bitmap createIconBitmap(Drawable drawable, Context context) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			// Such a bitmap is returned at its own size, not scaled to 48dp.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Example: density 1.5 gives a 72-pixel square, into which the drawable is stretched.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, size, size);
		drawable.draw(canvas);
		return bitmap;
	}
}
