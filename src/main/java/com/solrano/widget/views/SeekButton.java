/*
 * On/off switch drawn as nested rectangles sized in units derived from the view height, with a
 * thumb six units wide. A tap flips the stored state. A drag moves the thumb, and on release the
 * thumb snaps to off or on by the half of the width it ends in. thumbState holds 0 for off, 4 for
 * on, 1 after touch-down and 2 while dragging.
 */
package com.solrano.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SeekButton extends View {
	private int segmentCount = 6;
	private int innerColor, outerColor, fitColor;
	private Paint paint;
	
	private int thumbState;
	/**
	 * Last settled state, 0 or 4; a tap toggles from it.
	 */
	private int savedState;
	private float thumbX;
	private boolean touchEnabled = true;

	// attributes calculated when drawing
	private int unitWidth;
	private int topOffset;
	private int gap;
	private int viewWidth, viewHeight;

	// events
	private OnTouchOverListener touchListener;

	public interface OnTouchOverListener {
		void onTouchOver(SeekButton toggle, boolean isOn);
	}

	public SeekButton(Context context) {
		this(context, null);
	}

	public SeekButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		savedState = 0;
		fitColor = 0xFFFFFFFF;
		innerColor = 0xFF000000;
		outerColor = 0xFFFFFFFF;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean isEventUsed = true;

		if (!touchEnabled)
			return super.onTouchEvent(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			thumbX = ev.getX();
			thumbState = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap with no accepted move flips the saved state. After a drag the release x
			// decides: with viewWidth 200, x 80 gives off and x 100 gives on.
			if (thumbState == 1)
				thumbState = savedState == 0 ? 4 : 0;
			else if (thumbState == 2)
				thumbState = ev.getX() < viewWidth / 2 ? 0 : 4;

			savedState = thumbState;
			// 触发事件
			if (touchListener != null)
				touchListener.onTouchOver(this, thumbState == 4);
			this.invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			boolean moved = moveThumb(moveX);
			if (moved) {
				thumbState = 2;
				this.invalidate();
			}
			break;
		default:
			isEventUsed = super.onTouchEvent(ev);
			break;
		}

		return isEventUsed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		// The height splits into 11 units. Height 110 gives unit 10, topOffset 5 and gap 110 - 40
		// - 10 = 60, so the frame spans y 5 to 105. Height 99 gives an odd unit of 9, so topOffset
		// becomes 5 and gap 53.
		unitWidth = viewHeight / (segmentCount + 2 + 2 + 1);
		// 上面留出一个单位的空间的一半
		topOffset = unitWidth / 2;
		// 如果是奇数，多加1像素点
		if (unitWidth % 2 != 0)
			topOffset += 1;
		gap = viewHeight - unitWidth * 4 - topOffset * 2;
		// 绘制底部
		paint.setColor(outerColor);
		canvas.drawRect(0, topOffset, viewWidth, topOffset + unitWidth * 4 + gap, paint);
		// 绘制中空部分
		paint.setColor(innerColor);
		canvas.drawRect(unitWidth, topOffset + unitWidth, viewWidth - unitWidth, topOffset + unitWidth * 3 + gap, paint);
		switch (thumbState) {
		case 0:
			thumbX = 0;
			break;
		case 4:
			// In the on state, the thumb's left edge sits six units in from the right edge.
			thumbX = viewWidth - unitWidth * segmentCount;
			break;
		default:
			break;
		}
		// 绘制滑块
		// 滑块外框
		paint.setColor(outerColor);
		canvas.drawRect(buildRect((int) thumbX, unitWidth * segmentCount), paint);
		// 滑块内框
		paint.setColor(innerColor);
		// One-unit innerColor strips go beside each side of the thumb, cut short at the view
		// edges.
		if (thumbX != 0) {
			int leftX = (int) thumbX - unitWidth;
			int width = unitWidth;
			if (leftX < 0) {
				leftX = 0;
				width = (int) thumbX;
			}
			canvas.drawRect(buildRect(leftX, width), paint);
		}
		if (thumbX != viewWidth - unitWidth * segmentCount) {
			int leftX = (int) thumbX + unitWidth * segmentCount;
			int width = unitWidth;
			if (leftX + width > viewWidth)
				width = viewWidth - leftX;
			canvas.drawRect(buildRect(leftX, width), paint);
		}

		// 绘制几何匹配
		// 几何匹配颜色
		if (thumbX > unitWidth * 3) {
			paint.setColor(fitColor);
			canvas.drawRect(unitWidth * 2, topOffset + unitWidth * 2, (int) thumbX - unitWidth, topOffset + unitWidth * 2 + gap, paint);
		}
	}

	public void setOnTouchOverListener(OnTouchOverListener listener) {
		this.touchListener = listener;
	}

	/**
	 * There is no invalidate here, so the new colors appear at the next redraw.
	 */
	public void setThemeColor(int theme) {
		if (theme == 10) {
			innerColor = 0xFFFFFFFF;
			outerColor = 0xFF000000;
		} else {
			innerColor = 0xFF000000;
			outerColor = 0xFFFFFFFF;
		}
	}

	public void setFitColor(int color) {
		fitColor = color;
	}

	/**
	 * Sets both states without calling the listener.
	 */
	public void setState(boolean isOn) {
		savedState = isOn ? 4 : 0;
		thumbState = savedState;
		this.invalidate();
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	private Rect buildRect(int left, int width) {
		Rect rect = new Rect(left, 0, left + width, topOffset * 2 + unitWidth * 4 + gap);
		return rect;
	}

	private boolean moveThumb(float newX) {
		boolean moved = false;
		// Moves of 5 pixels or less are ignored. Positions outside 0 to viewWidth minus six units
		// are rejected rather than clamped, so the thumb keeps its last accepted x.
		if (Math.abs(newX - thumbX) > 5) {
			if (newX >= 0 && newX <= viewWidth - unitWidth * segmentCount) {
				thumbX = newX;
				moved = true;
			}
		}
		return moved;
	}
}
