/*
 * Draws the battery level as a ring or pie wedge that starts at the top and sweeps clockwise in
 * proportion to the level. The shared BatteryStatusNotifier pushes each level to onBatteryChanged,
 * which stores it and queues a redraw. The view registers on attach and drops the listener through
 * update() on detach. applyStyle reads flag bits of offsetX to choose fill or stroke, shadow and
 * gradient. drawShape reads the stroke width from offsetY and the size from height on every draw.
 */
package com.solrano.widget.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.solrano.widget.DragLayer;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.SizedItemData;
import com.solrano.widget.graph.GraphDragView;

public class BatteryCircularDragView extends GraphDragView implements BatteryStatusNotifier.BatteryStatusListener {
	private BatteryStatusNotifier batteryStatus;
	/**
	 * Last level received, in percent; it stays 0 until the notifier's first callback.
	 */
	private int level;

	public BatteryCircularDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		batteryStatus = BatteryStatusNotifier.getInstance();
	}

	@Override
	protected void onAttachedToWindow() {
		batteryStatus.addListener(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		update();
		super.onDetachedFromWindow();
	}
	/**
	 * True when bit 0x20 selects a filled wedge; it is passed to drawArc as useCenter, so the arc
	 * closes through the centre.
	 */
	private boolean filled;
	
	@Override
	protected int getViewWidth() {
		// Square view with a 3 px margin on each side of the diameter taken from height.
		return getChangedInfo().height + 6;
	}

	@Override
	protected int getViewHeight() {
        return getViewWidth();
	}

    @Override
    protected void drawShape(Canvas canvas) {
        float lineWidth = 0f;
        Paint paint = getPaint();
    	SizedItemData itemData = getChangedInfo();
        if ((itemData.offsetX & 0x20) == 0) {
        	float strokeWidth = itemData.offsetY;
	    	// A stroke wider than half the diameter would cross the centre; e.g. height 40 with
	    	// offsetY 30 gives stroke 20 and lineWidth 10.
	    	if (strokeWidth * 2 > itemData.height)  //超过半径了。
	    		strokeWidth = itemData.height / 2f; 	
	    	lineWidth = strokeWidth / 2;
	    	//取进度条宽度的一半，因为从中间开始向两边拉。
            paint.setStrokeWidth(strokeWidth);        	
    	}
    	// Level 50 gives 180 degrees; level 0 still gives 1 degree, so a sliver stays visible.
    	float sweepAngle = Math.max(360.0f * level / 100, 1);

		// A stroke is centred on its path, so insetting the oval by the margin plus half the
		// stroke keeps the whole stroke inside the view.
		float size = getViewWidth() - 3 - lineWidth;
		RectF oval = new RectF(
			anchorX  + 3 + lineWidth, 
			anchorY  + 3 + lineWidth, 
			anchorX  + size,
			anchorY  + size 
		);
    	
		canvas.drawRect(
			anchorX , 
			anchorY, 
			anchorX  + getViewWidth(), 
			anchorY  + getViewHeight(), 
			backPaint
		);
        canvas.drawArc(oval, -90, sweepAngle, filled, paint);  //起点在上方。
    }
	
    @Override
    public void applyStyle(int libId) {
        Paint paint = getPaint();
    	SizedItemData itemData = getChangedInfo();
        if ((itemData.offsetX & 0x20) != 0) {
        	paint.setStyle(Style.FILL);
        	filled = true;
        }
        else {
        	paint.setStyle(Style.STROKE);
        	filled = false;
        }
    		
        if ((itemData.offsetX & 0x08) != 0) {
            // The shadow case switches the hardware layer off, and the plain case switches it back
            // on.
            paint.setShadowLayer(3f, 0, 0, Color.BLACK);
            setHardwareLayer(false);
        }
        else {
        	paint.setShadowLayer(0, 0, 0, Color.BLACK);
        	setHardwareLayer(true);
        }
        
        if ((itemData.offsetX & 0x10) != 0) {
            // Gradient centred on the view, running from the colour held in width to opaque white;
            // its centre is fixed when applyStyle runs.
            Shader shader = new SweepGradient(getViewWidth()/2 + anchorX, getViewHeight()/2 + anchorY,
            		itemData.width, 0xFFFFFFFF);
        	paint.setShader(shader);
        }
        else
        	paint.setShader(null);
    }
	
	@Override
	public void update() {
		batteryStatus.removeListener(this);
	}

	@Override
	public void onBatteryChanged(int level, int status) {
		this.level = level;
		// postInvalidate queues the redraw on the UI thread, whatever thread dispatches the
		// change.
		postInvalidate();
	}
}
