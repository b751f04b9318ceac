/*
 * Draws the battery level as a horizontal bar over a background box, with the bar length
 * proportional to the level. It listens to the shared BatteryStatusNotifier from attach to detach
 * and redraws when a level arrives. applyStyle reads flag bits of offsetX to pick a gradient fill
 * for the bar and a shadow for the background.
 */
package com.solrano.widget.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import com.solrano.widget.DragLayer;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.SizedItemData;
import com.solrano.widget.graph.GraphDragView;

public class BatteryLineDragView extends GraphDragView implements BatteryStatusNotifier.BatteryStatusListener {
	private BatteryStatusNotifier batteryStatus;
	private int level;

	public BatteryLineDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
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
	
	@Override
	protected int getViewWidth() {
		// height is the full bar length and spanCount the bar thickness; the extra 12 leaves a 6
		// px margin on each side.
		return getChangedInfo().height + 12;
	}

	@Override
	protected int getViewHeight() {
        return getChangedInfo().spanCount + 12;
	}

    @Override
    protected void drawShape(Canvas canvas) {
    	int width = getChangedInfo().height;
    	// E.g. height 200 at level 35 gives 70 px; level 0 still gives 1 px.
    	float pix = Math.max(width * level / 100.0f, 1);
		// The background sits 3 px inside the view edge, and the bar starts 6 px in, leaving 3 px
		// of background around the bar.
		canvas.drawRect(
			anchorX + 3, 
			anchorY + 3,
			anchorX + getViewWidth() - 3, 
			anchorY + getViewHeight() - 3, 
			backPaint
		);
		canvas.drawRect(
			anchorX + 6, 
			anchorY + 6, 
			anchorX + 6 + pix, 
			anchorY + 6 + getChangedInfo().spanCount, 
			getPaint()
		);
    }
	
    @Override
    public void applyStyle(int libId) {
        Paint paint = getPaint();
    	SizedItemData itemData = getChangedInfo();
        if ((itemData.offsetX & 0x10) != 0) {
            // The gradient runs from x 3 to the level's share of the view width (at least 1),
            // using the level known when applyStyle runs; CLAMP keeps the bar white past that end.
            Shader shader = new LinearGradient(
            	3, 3, //截取的起始坐标。
            	Math.max(1.0f * getViewWidth() * level / 100f, 1), 
            	3, 
            	itemData.width,  //颜色。
            	0xFFFFFFFF, 
            	TileMode.CLAMP
            );
        	paint.setShader(shader);
        }
        else
        	paint.setShader(null);
    		
        if ((itemData.offsetX & 0x08) != 0) {
            // The shadow goes on the background paint, not on the bar.
            backPaint.setShadowLayer(3f, 0, 0, Color.BLACK);
            setHardwareLayer(false);
        }
        else {
        	backPaint.setShadowLayer(0, 0, 0, Color.BLACK);
        	setHardwareLayer(true);
        }
    }
	
	@Override
	public void update() {
		batteryStatus.removeListener(this);
	}

	@Override
	public void onBatteryChanged(int level, int status) {
		this.level = level;
		postInvalidate();
	}
}
