/*
 * Draws a sliding on/off switch from three bitmaps (off track, on track and thumb) plus a white
 * label, and turns touch gestures into a committed on/off value. onTouchEvent moves the view
 * through numeric states, dragTo filters move events, and onDraw paints whichever state is
 * current. The width and height used by the hit tests are only captured inside onDraw, so touch
 * handling relies on the view having drawn at least once. A tap flips the last committed state, a
 * drag commits by the half it ends in, and every finger lift reports the result to the listener.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.util.LayoutUtils;
import com.lx.launcher8pro2.R;

public class SeekButton extends View{
	private Context context = null;//上下文对象
	private Bitmap offBitmap = null;//关闭状态下的底层图片
	private Bitmap onBitmap = null;//打开状态下的底层图片
	private Paint strokePaint;//边框画笔
	private Paint textPaint;//字体画笔
	private Paint fillPaint = null;//填充画笔
	private int height = 0;//当前View高度
	private int width;//当前View宽度
	/**
	 * Last accepted finger x; during a drag it is also the thumb centre that onDraw uses.
	 */
	private float touchX = 0;
	/**
	 * Drawn state: 0 off, 1 finger down without a drag, 2 dragging, 4 on.
	 */
	private int state = 0;//当前View状态
	/**
	 * Committed state (0 or 4) that a tap toggles from and that a cancelled gesture restores.
	 */
	private int lastState = 0;//标识上一个状态
	private int offBitmapHeight;//图片高度
	private int onBitmapWidth;//打开时底层图片宽度
	private Bitmap operationBitmap;//滑标图片 
	private int operationBitmapWidth;//滑标图片宽度
	private int operationBitmapHeight;//滑标图片高度
	/**
	 * Measured from the on label, but onDraw also uses it to right-align the off label.
	 */
	private int textWidth;//文字长度
	private int textHeight = 0;//文字高度
	private OnTouchOverListener touchOverListener = null;//监听触摸

	
	
	public interface OnTouchOverListener{
		public void onStateChanged(SeekButton sk, boolean on);
	}
	
	public SeekButton(Context context) {
		this(context, null);
	}

	public SeekButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context= context;
		//1、定义成员
		Drawable temp_seek = context.getResources().getDrawable(R.drawable.btn_operation);
		operationBitmap = ((BitmapDrawable)temp_seek).getBitmap();
		Drawable drawable = context.getResources().getDrawable(R.drawable.btn_on);
		onBitmap = ((BitmapDrawable)drawable).getBitmap();
		Drawable drawable2 = context.getResources().getDrawable(R.drawable.btn_off);
		offBitmap = ((BitmapDrawable) drawable2).getBitmap();
		onBitmapWidth = onBitmap.getWidth();
		offBitmapHeight = offBitmap.getHeight();
		operationBitmapWidth = operationBitmap.getWidth();
		operationBitmapHeight = operationBitmap.getHeight();
		
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(2);
		
		textPaint = new Paint();
		textPaint.setTextSize(LayoutUtils.dimensionToPixels(context, TypedValue.COMPLEX_UNIT_SP, 14));
		textPaint.setStrokeWidth(1);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);
		textPaint.setColor(Color.WHITE);
		
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		
		Rect r = new Rect();
		String dis_name2 = context.getResources().getString(R.string.on);
		textPaint.getTextBounds(dis_name2, 0, dis_name2.length(), r);
		textWidth = r.width();
		textHeight = r.height();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean click = false;
		boolean res = true;
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:{
				touchX = event.getX();
				// Marks a possible tap; only a move accepted by dragTo turns it into a drag.
				state = 1;
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				// Small jitters and positions too close to either end are ignored, so the state
				// stays 1 and the lift counts as a tap.
				if(dragTo(event.getX())){
					state = 2;
					invalidate();
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:{
				// Drops the drag and shows the last committed state again.
				state = lastState;
				invalidate();
				break;
			}
			case MotionEvent.ACTION_UP:{
				// A tap flips the committed state: 0 becomes 4 and 4 becomes 0.
				if(state == 1){
					if(lastState == 0)
						state = 4;
					else
						state = 0;
				}else if(state == 2){
					// A drag commits by the half it ends in: in a 100-pixel-wide view, a lift at x
					// 40 turns the switch off and a lift at x 60 turns it on.
					if(event.getX() < (width/2)){
						state = 0;
					}else{
						state = 4;
					}
				}
				lastState = state;
				invalidate();
				// Fires on every lift, even when the value did not change.
				if(touchOverListener != null)
					touchOverListener.onStateChanged(this, state == 4);
				break;
			}
			default:{
				res = super.onTouchEvent(event);
				break;
			}
		}
		return res;
	}
	
	/**
	 * 拖拽触摸时处理方法
	 * @param x
	 * @return
	 */
	private boolean dragTo(float x){
		// Accepts x only when it moved more than 5 pixels from the last accepted point and keeps
		// the thumb inside the track: for width 100 and height 40, x must lie between 20 and 80.
		if(Math.abs(x - touchX) > 5 && x >= height/2 && x<=(width - height/2)){
			touchX = x;
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Cached here for dragTo and for the lift test in onTouchEvent.
		width = getWidth();
		height = getHeight();
		//2、画浮层(根据状态)
		switch(state){
			case 0:{
				// Both track bitmaps are stretched over the whole view; the source rectangle takes
				// the on bitmap's width and the off bitmap's height.
				canvas.drawBitmap(offBitmap,new Rect(0, 0, onBitmapWidth, offBitmapHeight),
						new Rect(0, 0, width, height), strokePaint);
				// The thumb is a square of side height - 2, inset one pixel at the left end.
				canvas.drawBitmap(operationBitmap,new Rect(0, 0, operationBitmapWidth, operationBitmapHeight),
								new Rect(1, 1, height - 2, height - 1), strokePaint);
				
				canvas.drawText(
						context.getResources().getString(R.string.off),
						width - LayoutUtils.dimensionToPixels(context, 10)
								- textWidth,
						textHeight == 0 ? height * 3 / 4 : height / 2
								+ textHeight / 2, textPaint);
				break;
			}
			case 2:{
				// The track image follows the half the thumb is in, and no label is drawn while
				// dragging.
				if(touchX > (width/2)){
					canvas.drawBitmap(onBitmap,new Rect(0, 0, onBitmapWidth, offBitmapHeight),
							new Rect(0, 0, width, height), strokePaint);
				}else{
					canvas.drawBitmap(offBitmap,new Rect(0, 0, onBitmapWidth, offBitmapHeight),
							new Rect(0, 0, width, height), strokePaint);
				}
				canvas.drawBitmap(operationBitmap,new Rect(0, 0, operationBitmapWidth, operationBitmapHeight),
						new Rect((int)(touchX-(height -2)/2), 1, (int)(touchX+(height -2)/2), height - 1), strokePaint);
				break;
			}
			case 4:{
				canvas.drawBitmap(onBitmap,new Rect(0, 0, onBitmapWidth, offBitmapHeight),
						new Rect(0, 0, width, height), strokePaint);
				canvas.drawBitmap(operationBitmap,new Rect(0, 0, operationBitmapWidth, operationBitmapHeight),
								new Rect(width - height+2 - 1, 1, width - 1, height - 1), strokePaint);
				canvas.drawText(
						context.getResources().getString(R.string.on),
						LayoutUtils.dimensionToPixels(context, 10),
						textHeight == 0 ? height * 3 / 4 : height / 2
								+ textHeight / 2, textPaint);
				break;
			}
		
		}
		
	}
	
	public void setThemeColor(int theme_color){
		//无用方法
	}
	
	public void setFitColor(int fg_color){
		//无用方法
	}
	
	public void setOnTouchOverListener(OnTouchOverListener touchOverListener){
		this.touchOverListener = touchOverListener;
	}
	
	/**
	 * Sets both the committed and the drawn state, so the next tap toggles from this value; the
	 * listener is not called.
	 */
	public void setState(boolean isOn){
		lastState = isOn ? 4 : 0;
		state = lastState;
	}

	

	
}
