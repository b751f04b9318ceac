/*
 * Draws a circle whose diameter is the graph width, in a square view 6 px wider so that 3 px is
 * left on each side. The circle is filled or stroked, with an optional sweep gradient and shadow,
 * according to the style bits.
 */
package com.solrano.widget.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;

import com.solrano.widget.DragLayer;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.SizedItemData;

public class CircularDragView extends GraphDragView implements GraphProperties {

	public CircularDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
	}

	@Override
	public void applyStyle(int flag) {
		Paint paint = getPaint();
		SizedItemData si = getChangedInfo();

		if ((si.offsetX & 0x20) != 0)
			paint.setStyle(Paint.Style.FILL);
		else {
			paint.setStyle(Paint.Style.STROKE);
		}
		if ((si.offsetX & 0x10) != 0)
			paint.setShader(new SweepGradient(getViewWidth() / 2.0F + this.anchorX,
					getViewHeight() / 2.0F + this.anchorY, si.width, -1));
		else {
			paint.setShader(null);
		}
		if ((si.offsetX & 0x8) != 0) {
			paint.setShadowLayer(3.0F, 0.0F, 0.0F, -16777216);
			setHardwareLayer(false);
		} else {
			paint.setShadowLayer(0.0F, 0.0F, 0.0F, -16777216);
			setHardwareLayer(true);
		}
	}

	@Override
	protected int getViewWidth() {
		SizedItemData si = getChangedInfo();
		return si.height + 6;
	}

	@Override
	protected int getViewHeight() {
		return getViewWidth();
	}

	@Override
	protected void drawShape(Canvas canvas) {
		Paint fg = getPaint();
		SizedItemData si = getChangedInfo();
		float r = si.height / 2.0F;

		// In stroke mode the stroke width is clamped to the radius, and the radius is pulled in by
		// half of it so the outer edge stays at half the graph width; width 100 with stroke 10
		// draws radius 45.
		if ((si.offsetX & 0x20) == 0) {
			float sWidth = si.offsetY;

			if (sWidth > r) {
				sWidth = r;
			}
			fg.setStrokeWidth(sWidth);
			r -= sWidth / 2.0F;
		}
		canvas.drawRect(this.anchorX, this.anchorY, getViewWidth() + this.anchorX,
				getViewHeight() + this.anchorY, this.backPaint);
		canvas.drawCircle(getViewWidth() / 2.0F + this.anchorX, getViewHeight()
				/ 2.0F + this.anchorY, r, fg);
	}
}
