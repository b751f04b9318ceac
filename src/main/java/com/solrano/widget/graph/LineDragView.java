/*
 * Draws a horizontal line whose length is the graph width, in a view as tall as the stored line
 * width. The style bits add an optional horizontal gradient and shadow.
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

public class LineDragView extends GraphDragView implements GraphProperties {

	public LineDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
	}

	@Override
	public void initDefaults(SizedItemData si) {
		super.initDefaults(si);
		// A line view starts 10 px tall.
		si.offsetY = 10;
	}

	@Override
	public void applyStyle(int flag) {
		Paint paint = getPaint();
		SizedItemData si = getChangedInfo();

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
		// The stroke is the line width minus 6, at least 1: width 10 gives 4 and width 5 gives 1.
		// This replaces the full width that setLinewidth set on the paint.
		paint.setStrokeWidth(Math.max(si.offsetY - 6, 1));
	}

	@Override
	protected int getViewWidth() {
		SizedItemData si = getChangedInfo();
		return si.height;
	}

	@Override
	protected int getViewHeight() {
		return getChangedInfo().offsetY;
	}

	@Override
	protected void drawShape(Canvas canvas) {
		SizedItemData si = getChangedInfo();
		// The line is vertically centered and runs from 3 px in to 3 px before the graph width,
		// e.g. from 3 to 97 for width 100.
		int LINE_HORMARGIN = 3;
		float centerY = getViewHeight() / 2.0F + this.anchorY;
		canvas.drawRect(this.anchorX, this.anchorY, this.anchorX
				+ getViewWidth(), this.anchorY + getViewHeight(), this.backPaint);
		canvas.drawLine(this.anchorX + Math.max(0, LINE_HORMARGIN), centerY,
				this.anchorX + Math.max(1, si.height - LINE_HORMARGIN),
				centerY, getPaint());
	}
}
