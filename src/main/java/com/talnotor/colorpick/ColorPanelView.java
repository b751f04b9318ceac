/*
 * Fills its whole area with one colour and draws a grey 2px border. When the colour is not fully
 * opaque, a checkerboard of 8px white and grey squares is drawn first. That way the colour's alpha
 * shows against it.
 */
package com.talnotor.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A square of one colour with a thin border; a see-through colour shows over a grey and white
 * check so that its alpha can be seen.
 */
public class ColorPanelView extends View {

	/**
	 * Side of one checkerboard square, in pixels.
	 */
	private static final int CHECK_SIZE = 8;

	private int color = Color.BLACK;
	private final Paint paint = new Paint();
	private final Paint borderPaint = new Paint();

	public ColorPanelView(Context context) {
		this(context, null);
	}

	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xff6e6e6e);
		borderPaint.setStrokeWidth(2);
	}

	public void setColor(int color) {
		this.color = color;
		// invalidate() is needed because the new colour is only drawn on the next onDraw.
		invalidate();
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Only alpha below 0xff needs the checkerboard; an opaque colour hides it fully.
		if (Color.alpha(color) != 0xff) {
			for (int y = 0; y < h; y += CHECK_SIZE) {
				for (int x = 0; x < w; x += CHECK_SIZE) {
					// x and y are multiples of 8, so the parity of (x+y)/8 alternates. Example:
					// (0,0) is white, (8,0) is grey, and (8,8) is white again.
					paint.setColor(((x + y) / CHECK_SIZE) % 2 == 0 ? 0xffffffff : 0xffcbcbcb);
					// Squares at the right and bottom edges are cut to the view's size.
					canvas.drawRect(x, y, Math.min(x + CHECK_SIZE, w), Math.min(y + CHECK_SIZE, h), paint);
				}
			}
		}
		paint.setColor(color);
		canvas.drawRect(0, 0, w, h, paint);
		// The border is inset by one pixel so that the 2px stroke stays inside the view.
		canvas.drawRect(1, 1, w - 1, h - 1, borderPaint);
	}
}
