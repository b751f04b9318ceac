/*
 * Draws a bitmap rotated about its centre and scaled to fill the bounds, using a Matrix rebuilt
 * whenever the bitmap, rotation or bounds change. Bitmap, paint and matrix live in a BitmapState
 * that is also the ConstantState, so drawables made from it share all three and any change reaches
 * each of them.
 */
package com.talnotor.screenlock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RotatedBitmapDrawable extends Drawable {

	/**
	 * Shared drawing data; the constructor that newDrawable reaches does not use its Resources
	 * argument.
	 */
	static final class BitmapState extends ConstantState {

		Bitmap bitmap;
		int changingConfigs;
		Paint paint;
		Matrix matrix;

		public BitmapState(Bitmap bitmap) {
			this.bitmap = bitmap;
			this.paint = new Paint();
			this.matrix = new Matrix();
		}

		public Drawable newDrawable() {
			return new RotatedBitmapDrawable(this, null);
		}

		public Drawable newDrawable(Resources res) {
			return new RotatedBitmapDrawable(this, res);
		}

		public int getChangingConfigurations() {
			return changingConfigs;
		}
	}

	private BitmapState state;
	private int intrinsicWidth;
	private int intrinsicHeight;
	private final RectF tempRect;
	private int rotation;

	@Override
	public ConstantState getConstantState() {
		return captureState();
	}

	public RotatedBitmapDrawable() {
		this(null);
	}

	public RotatedBitmapDrawable(Bitmap bitmap) {
		this.state = new BitmapState(null);
		tempRect = new RectF();
		setBitmap(bitmap);
	}

	public void setBitmap(Bitmap bitmap) {
		if (this.state.bitmap != bitmap) {
			if (this.state.bitmap != null) {
				// The drawable owns its bitmap: a replaced bitmap is recycled, so callers must not
				// use it afterwards.
				this.state.bitmap.recycle();
			}
			this.state.bitmap = bitmap;

			updateMatrix();

			// Setting null keeps the previous intrinsic size.
			if (bitmap != null) {
				intrinsicWidth = bitmap.getWidth();
				intrinsicHeight = bitmap.getHeight();
			}
			invalidateSelf();
		}
	}

	public boolean isEmptyBitmap() {
		return state.bitmap == null;
	}

	/**
	 * Degrees, as passed to Matrix.postRotate.
	 */
	public void setRotation(int rotation) {
		if (this.rotation != rotation) {
			this.rotation = rotation;
			updateMatrix();
			invalidateSelf();
		}
	}

	public int getIntrinsicWidth() {
		return intrinsicWidth;
	}

	public int getIntrinsicHeight() {
		return intrinsicHeight;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateMatrix();
	}

	/**
	 * The bitmap's centre is moved to the origin, rotated, scaled so the rotated half-size box
	 * matches half the bounds, then moved to the bounds' centre. For example, a 200x100 bitmap at
	 * rotation 0 in 400x200 bounds: the box (0,0,100,50) maps to 100 by 50, giving a scale of
	 * 200/100=2 and 100/50=2, then a translation of (200,100).
	 */
	private void updateMatrix() {
		if (this.state.bitmap != null) {
			this.state.matrix.reset();
			Matrix matrix = this.state.matrix;
			Bitmap bitmap = this.state.bitmap;
			int xc = bitmap.getWidth() / 2;
			int yc = bitmap.getHeight() / 2;
			int xt = getBounds().width() / 2;
			int yt = getBounds().height() / 2;
			matrix.preTranslate(-xc, -yc);
			matrix.postRotate(this.rotation);
			// With zero width or height the scale is skipped and the bitmap keeps its own size.
			if (xt > 0 && yt > 0) {
				tempRect.set(0, 0, xc, yc);
				matrix.mapRect(tempRect);
				matrix.postScale(
						xt / tempRect.width(),
						yt / tempRect.height());
			}
			matrix.postTranslate(xt, yt);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			// Any exception from drawing is discarded, so draw never throws.
			canvas.drawBitmap(state.bitmap, state.matrix, state.paint);
		} catch (Exception e) {
		}
	}

	@Override
	public void setAlpha(int alpha) {
		if (state.paint.getAlpha() != alpha) {
			state.paint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		state.paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Only the paint alpha decides this; transparent pixels in the bitmap still give OPAQUE.
		return state.paint.getAlpha() < 255 ? PixelFormat.TRANSLUCENT
				: PixelFormat.OPAQUE;
	}

	public final BitmapState captureState() {
		// Returns the live shared state, not a copy.
		state.changingConfigs = getChangingConfigurations();
		return state;
	}

	private RotatedBitmapDrawable(BitmapState state, Resources res) {
		this.state = state;
		tempRect = new RectF();
		invalidateSelf();
	}

}
