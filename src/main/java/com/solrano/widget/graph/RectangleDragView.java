/*
 * Draws a rectangle sized by the graph width and height, in a view 6 px larger in each direction.
 * It is filled or stroked, with an optional horizontal gradient and shadow, according to the style
 * bits.
 */
package com.solrano.widget.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.solrano.widget.DragLayer;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.SizedItemData;

public class RectangleDragView extends GraphDragView implements GraphProperties {

	public RectangleDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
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
			paint.setShader(new LinearGradient(0.0F, 0.0F, getViewWidth(), 0.0F,
					si.width, -1, Shader.TileMode.CLAMP));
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
		SizedItemData si = getChangedInfo();
		return si.spanCount + 6;
	}

	@Override
	protected void drawShape(Canvas canvas) {
		Paint fg = getPaint();
		SizedItemData si = getChangedInfo();
		float left = 3.0F;
		float top = 3.0F;
		float right = getViewWidth() - 3;
		float bottom = getViewHeight() - 3;

		// For a stroke, the rectangle is inset by 3 plus half the stroke, so the stroke's outer
		// edge sits 3 px inside the view; stroke 10 in a 106×56 view gives a rectangle from 8,8 to
		// 98,48.
		if ((si.offsetX & 0x20) == 0) {
			int sWidth = Math.min(getViewWidth(), getViewHeight());

			// When the stroke does not fit the shorter side, it is cut to that side minus 6 and
			// the rectangle collapses to its middle: stroke 60 in a 106×56 view becomes a 50 px
			// stroke around a zero-height rectangle at y 28.
			if (si.offsetY + 6 > sWidth) {
				fg.setStrokeWidth(sWidth - 6);
				left = sWidth / 2.0F;
				top = left;
				right = getViewWidth() - left;
				bottom = getViewHeight() - left;
			} else {
				left = 3.0F + si.offsetY / 2.0F;
				top = left;
				right = getViewWidth() - left;
				bottom = getViewHeight() - left;
				fg.setStrokeWidth(si.offsetY);
			}
		}
		canvas.drawRect(this.anchorX, this.anchorY, this.anchorX
				+ getViewWidth(), this.anchorY + getViewHeight(), this.backPaint);
		canvas.drawRect(this.anchorX + left, this.anchorY + top, this.anchorX
				+ right, this.anchorY + bottom, fg);
	}
}
