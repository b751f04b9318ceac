/*
 * A ShapeDrawable that fills its shape with a transparent paint and then outlines it with a
 * 5-pixel stroke in the color given at construction.
 */
package com.lx.launcher.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class StrokedShapeDrawable 
	extends ShapeDrawable 
{
    private Paint strokePaint;
    private PaintFlagsDrawFilter drawFilter;

    public StrokedShapeDrawable(final Shape shape2, final int i) {
        super(shape2);
        // Flag value 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG.
        strokePaint = new Paint(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5.0F);
        strokePaint.setColor(i);
        // This filter clears no flags and sets those same two flags on every paint drawn through
        // the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, 3);
    }

    protected void onDraw(final Shape shape, final Canvas canvas, final Paint paint) {
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(0);
        // Setting the shape's own paint to color 0 makes the base-class fill invisible, so only
        // the stroke shows.
        paint.setColor(0);
        super.onDraw(shape, canvas, paint);
        shape.draw(canvas, strokePaint);
    }
}
