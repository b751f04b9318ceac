/*
 * A SeekBar with an image-based thumb and custom thumb and track drawables built from this view,
 * plus two text paints and the width of "100%" in the smaller one. Half the pointer bitmap's width
 * becomes left and right padding, so the thumb's centre can reach both ends of the track.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.app.common.util.LayoutUtils;
import com.lx.launcher8pro2.R;

public class DragSeekBar extends SeekBar {

	Paint textPaint = null;
	Paint subTextPaint = null;

	SeekBar seekBar = null;

	public DragSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		// Main text is 16 sp and secondary text is 14 sp.
		textPaint.setTextSize(LayoutUtils.dimensionToPixels(context,
				TypedValue.COMPLEX_UNIT_SP, 16.0f));
		textPaint.setColor(Color.parseColor("#31b2e7"));

		subTextPaint = new Paint();
		subTextPaint.setStyle(Paint.Style.FILL);
		subTextPaint.setAntiAlias(true);
		subTextPaint.setTextSize(LayoutUtils.dimensionToPixels(context,
				TypedValue.COMPLEX_UNIT_SP, 14.0f));
		subTextPaint.setColor(Color.parseColor("#a0a0a0"));

		seekBar = this;

		thumbBitmap = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.t_pointer_1)).getBitmap();

		thumbOffset = thumbBitmap.getWidth() / 2;

		ColorDrawable2 d = new ColorDrawable2(Color.RED);
		d.setBounds(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		// thumbDrawable and progressDrawable already exist here, because field initializers run
		// after super returns and before this body.
		this.setThumb(thumbDrawable);
		this.setProgressDrawable(progressDrawable);
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);

		Rect textTempRect = new Rect();
		subTextPaint.getTextBounds("100%", 0, "100%".length(), textTempRect);
		textWidth = textTempRect.width();

		setPadding(thumbOffset, 0, thumbOffset, 0);
	}

	public DragSeekBar(Context context) {
		this(context, null);
	}

	private Drawable thumbDrawable = new ProgressDrawable(this);
	private Drawable progressDrawable = new ProgressTrackDrawable(this);

	/**
	 * These initializers also run before the constructor body, so the values the body assigns are
	 * kept.
	 */
	int thumbOffset = 0;
	int textWidth = 0;
	Bitmap thumbBitmap = null;

}
