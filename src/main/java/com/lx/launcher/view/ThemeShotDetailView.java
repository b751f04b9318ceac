/*
 * Displays one bitmap through a Matrix so it can be dragged vertically and pinch-zoomed. The
 * constructor scales it so its height becomes targetWidth pixels, then centres it across the
 * screen width with its top at 0. One-finger moves add vertical translation. Two-finger moves
 * scale by the change in finger distance around the point (screenWidth / 2, targetWidth / 2).
 * Translation is ignored while pinching is set, which only a new one-finger down clears.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class ThemeShotDetailView extends View
{
	
	private Bitmap bitmap = null;
	private Matrix matrix;
	
	private int screenWidth = 0;
	private int targetWidth = 0;
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	
	private Paint paint = null;
	
	private int deltaX;
	private int deltaY;

	private int pointer0X;
	private int pointer0Y;
	private int pointer1X;
	private int pointer1Y;
	
	private boolean pinching;
	private int lastY;
	private int lastX;
	
	public ThemeShotDetailView(Context context, Bitmap bitmap, int targetWidth) {
		super(context);
		this.bitmap = bitmap;
		this.matrix = new Matrix();

		final DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
		this.screenWidth = dm2.widthPixels;
		this.targetWidth = targetWidth;
		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();
		this.paint = new Paint();
		this.fitToTarget();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Any exception or OutOfMemoryError while drawing is swallowed, leaving that frame without
		// the bitmap instead of failing.
		try {
			this.bitmapWidth = this.bitmap.getWidth();
			this.bitmapHeight = this.bitmap.getHeight();
			canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
		} catch (Exception ignored) {
		} catch (OutOfMemoryError ignored) {
		}
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final int count = event.getPointerCount();
		if (count == 1) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			// Only vertical movement is applied: moving the finger 30 pixels up gives deltaY 30
			// and a translation of -30.
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				this.deltaX = this.lastX - x;
				this.deltaY = this.lastY - y;
				this.translateImage(0.0f, (float) -this.deltaY);
				this.lastX = x;
				this.lastY = y;
				this.invalidate();
				break;
			case MotionEvent.ACTION_DOWN:
				this.lastX = (int) event.getX();
				this.lastY = (int) event.getY();
				this.pinching = false;
				break;
			case MotionEvent.ACTION_UP:
				this.invalidate();
				break;
			}
		} else if (count >= 2) {
			// getAction() is compared unmasked, so a second finger going down arrives as
			// ACTION_POINTER_2_DOWN, the value carrying pointer index 1.
			switch (event.getAction()) {
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.pointer0X = (int) event.getX(0);
				this.pointer0Y = (int) event.getY(0);
				this.pointer1X = (int) event.getX(1);
				this.pointer1Y = (int) event.getY(1);
				this.pinching = true;
				break;
			case MotionEvent.ACTION_MOVE:
				final int p0nx = (int) event.getX(0);
				final int p0ny = (int) event.getY(0);
				final int p1nx = (int) event.getX(1);
				final int p1ny = (int) event.getY(1);
				// The factor is the new finger distance over the previous one, and the stored
				// points are updated on each move so factors compound: fingers going from 100 to
				// 110 pixels apart scale by 1.1.
				final float change = this.spanRatio(
						new int[] { this.pointer0X, this.pointer0Y,
								this.pointer1X, this.pointer1Y }, new int[] {
								p0nx, p0ny, p1nx, p1ny });
				this.scaleImage(change, change);
				this.pointer0X = p0nx;
				this.pointer0Y = p0ny;
				this.pointer1X = p1nx;
				this.pointer1Y = p1ny;
				this.invalidate();
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Scale is targetWidth over the bitmap height, then centring. With a 1080-pixel screen,
	 * targetWidth 600 and a 720 by 1200 bitmap, factor 0.5 about (540, 300) puts the bounds at
	 * left 270, top 150, width 360. Centring then moves by 540 - 180 - 270 = 90 horizontally and
	 * -150 vertically.
	 */
	private void fitToTarget()
	{
		float change = (float) this.targetWidth / this.bitmapHeight;
		this.scaleImage(change, change);
		this.centerImage(true, true);
	}
	
	/**
	 * Maps the bitmap's full rectangle through the matrix to find where it now lies, then shifts
	 * it so its centre sits at half the screen width and its top at 0, each only when requested.
	 */
	protected void centerImage(final boolean horizontal, final boolean vertical)
	{
		final RectF bounds = new RectF(0.0f, 0.0f, this.bitmapWidth,
				this.bitmapHeight);
		this.matrix.mapRect(bounds);
		final float transX = (!horizontal) ? 0.0f : (screenWidth / 2.0f
				- bounds.width() / 2.0f - bounds.left);
		final float transY = (!vertical) ? 0.0f : (-bounds.top);
		this.translateImage(transX, transY);
	}
	
	private float spanRatio(final int[] p0, final int[] p1) {
		final float dxDiff0 = p0[0] - p0[2];
		final float dyDiff0 = p0[1] - p0[3];
		final float dxDiff2 = p1[0] - p1[2];
		final float dyDiff2 = p1[1] - p1[3];
		final double span0 = Math
				.sqrt(dxDiff0 * dxDiff0 + dyDiff0 * dyDiff0);
		final double span2 = Math
				.sqrt(dxDiff2 * dxDiff2 + dyDiff2 * dyDiff2);
		double factor;
		// A zero distance before or after yields 1.0, avoiding a division by zero and leaving the
		// scale unchanged.
		if (span0 == 0.0 || span2 == 0.0) {
			factor = 1.0;
		} else {
			factor = span2 / span0;
		}
		return (float) factor;
	}
	
	protected void scaleImage(final float x, final float y) {
		final float focusX = this.screenWidth / 2.0f;
		final float focusY = targetWidth / 2.0f;
		this.matrix.postScale(x, y, focusX, focusY);
	}
	
	protected void translateImage(final float x, final float y) {
		if (!this.pinching) {
			this.matrix.postTranslate(x, y);
		}
	}

}
