/*
 * An AlertDialog that edits a colour as hue, saturation, value and alpha. The inner PickerView
 * draws the controls from those four fields and changes them on touch. After each change it sets
 * the preview panel to getColor(). setColor and setAlphaSliderVisible write the same fields from
 * outside. The alpha only counts while its slider is visible.
 */
package com.talnotor.colorpick;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The custom colour dialog: a saturation/value square, a hue bar and an optional alpha bar
 * (HSV + alpha). The chosen colour shows in a panel under them; {@link #getColor()} reads it when
 * a button is pressed.
 */
public class ColorPickerDialog extends AlertDialog {

	private final PickerView picker;
	private final ColorPanelView newColorPanel;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// 12dp of padding, also used as the gap above the preview panel.
		int pad = (int) (12 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		picker = new PickerView(context, density);
		layout.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (260 * density)));
		newColorPanel = new ColorPanelView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
		params.topMargin = pad;
		layout.addView(newColorPanel, params);
		setView(layout);
		// setColor runs last, because it writes into the picker and the preview panel created
		// above.
		setColor(initialColor);
	}

	public void setAlphaSliderVisible(boolean visible) {
		picker.alphaVisible = visible;
		if (!visible) {
			// Hiding the slider resets alpha to opaque, so showing it again starts at 0xff instead
			// of an old value.
			picker.alpha = 0xff;
		}
		picker.invalidate();
		newColorPanel.setColor(getColor());
	}

	public void setColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		picker.hue = hsv[0];
		picker.sat = hsv[1];
		picker.val = hsv[2];
		picker.alpha = Color.alpha(color);
		picker.invalidate();
		newColorPanel.setColor(getColor());
	}

	public int getColor() {
		// With the slider hidden, the colour is always opaque, whatever alpha holds. Example: hue
		// 0, sat 1, val 1 and alpha 128 give 0x80ff0000 with the slider shown, and 0xffff0000
		// without.
		return Color.HSVToColor(picker.alphaVisible ? picker.alpha : 0xff, new float[] { picker.hue, picker.sat, picker.val });
	}

	/** Draws the three controls and moves their markers on touch. */
	private class PickerView extends View {
		/**
		 * Hue in degrees, 0 up to 360; saturation and value below run 0 to 1.
		 */
		float hue;
		float sat;
		float val;
		int alpha = 0xff;
		boolean alphaVisible;

		private final float barSize;
		private final float gap;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF svRect = new RectF();
		private final RectF hueRect = new RectF();
		private final RectF alphaRect = new RectF();
		/** 0 none, 1 square, 2 hue, 3 alpha: the control a touch started on. */
		private int tracking;

		PickerView(Context context, float density) {
			super(context);
			barSize = 30 * density;
			gap = 10 * density;
			markPaint.setStyle(Paint.Style.STROKE);
			markPaint.setStrokeWidth(2 * density);
			markPaint.setColor(Color.WHITE);
		}

		/**
		 * Recomputed from the current size on every draw and touch-down. Example: at 300 by 260 px
		 * with barSize 30 and gap 10, the square is 260 wide and the hue bar spans x 270 to 300.
		 * With the alpha bar shown, both end at y 220 and the bar fills y 230 to 260.
		 */
		private void layoutRects() {
			float w = getWidth();
			float h = getHeight();
			float bottom = alphaVisible ? h - barSize - gap : h;
			svRect.set(0, 0, w - barSize - gap, bottom);
			hueRect.set(w - barSize, 0, w, bottom);
			alphaRect.set(0, h - barSize, w, h);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			layoutRects();
			int pure = Color.HSVToColor(new float[] { hue, 1f, 1f });
			// Saturation runs left to right from white to the pure hue. Then a
			// transparent-to-black gradient over it lowers the value from top to bottom.
			paint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP));
			canvas.drawRect(svRect, paint);
			paint.setShader(new LinearGradient(0, svRect.top, 0, svRect.bottom, 0x00000000, 0xff000000, Shader.TileMode.CLAMP));
			canvas.drawRect(svRect, paint);
			// The marker sits at sat across and at 1 - val down, so value 1 is at the top.
			canvas.drawCircle(svRect.left + sat * svRect.width(), svRect.top + (1 - val) * svRect.height(), barSize / 4, markPaint);

			int[] hues = new int[7];
			for (int i = 0; i < hues.length; i++) {
				// The stops run 0, 300, 240 ... 60 and back to 0 degrees from top to bottom. So
				// hue 0 is at the bottom, matching the marker position below.
				hues[i] = Color.HSVToColor(new float[] { (360f - i * 60f) % 360f, 1f, 1f });
			}
			paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
			canvas.drawRect(hueRect, paint);
			float hy = hueRect.top + (1 - hue / 360f) * hueRect.height();
			canvas.drawRect(hueRect.left, hy - 2, hueRect.right, hy + 2, markPaint);

			if (alphaVisible) {
				int opaque = Color.HSVToColor(new float[] { hue, sat, val });
				// The bar runs from the current colour with alpha 0 on the left to the same colour
				// fully opaque on the right.
				paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
				canvas.drawRect(alphaRect, paint);
				float ax = alphaRect.left + alpha / 255f * alphaRect.width();
				canvas.drawRect(ax - 2, alphaRect.top, ax + 2, alphaRect.bottom, markPaint);
			}
			paint.setShader(null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layoutRects();
				// Only the down event chooses the control. Later moves keep changing that control
				// even outside it, and clamp holds the values in range.
				tracking = svRect.contains(x, y) ? 1 : hueRect.contains(x, y) ? 2
						: alphaVisible && alphaRect.contains(x, y) ? 3 : 0;
			}
			switch (tracking) {
			case 1:
				sat = clamp((x - svRect.left) / svRect.width());
				val = 1 - clamp((y - svRect.top) / svRect.height());
				break;
			case 2:
				// The top of the bar gives 359.9 instead of 360, so the hue stays below 360, the
				// range Color.colorToHSV returns.
				hue = 359.9f * (1 - clamp((y - hueRect.top) / hueRect.height()));
				break;
			case 3:
				alpha = Math.round(255 * clamp((x - alphaRect.left) / alphaRect.width()));
				break;
			default:
				// A down event outside every control returns false, so the view gets no further
				// events of that gesture.
				return false;
			}
			invalidate();
			// The preview follows every move, not only the release.
			newColorPanel.setColor(getColor());
			return true;
		}

		/**
		 * Limits a fraction to 0 to 1, for touches outside a control's rectangle.
		 */
		private float clamp(float v) {
			return v < 0 ? 0 : v > 1 ? 1 : v;
		}
	}
}
