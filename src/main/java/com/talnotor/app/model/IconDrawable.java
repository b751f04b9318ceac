/*
 * Draws one app icon bitmap stretched to the drawable's bounds. It is filtered and antialiased,
 * and its alpha and colour filter can be set. A null or recycled bitmap draws nothing.
 */
package com.talnotor.app.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An app's icon in the app list: the bitmap scaled into the bounds, with the list's icon alpha.
 * A missing bitmap draws nothing.
 */
public class IconDrawable extends Drawable {
    private final Bitmap bitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled to bounds that differ from its size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public IconDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so it is skipped, as a null bitmap is.
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect bounds = getBounds();
            // A null source rectangle takes the whole bitmap and scales it into the bounds.
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size, so a layout that has no bitmap to measure sizes the
        // drawable itself.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // invalidateSelf lets the view holding this drawable redraw it with the new alpha.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, because the alpha and the bitmap's pixels may let the
        // background show through.
        return PixelFormat.TRANSLUCENT;
    }
}
