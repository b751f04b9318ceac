/*
 * A RelativeLayout that hands key and touch handling to its DragController. The controller sees
 * keys before normal dispatch, decides whether to take touches from children, handles touches
 * itself, and leaves edit mode when the layer is detached. Children whose layout params give a
 * size are remeasured to exactly that size.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * @description DragLayer must has dragController to handle dragevent
 */
public class DragLayer extends RelativeLayout {
	DragController dragController;

	public DragLayer(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	/**
	 * Must be set before the layer gets any key or touch event or is detached, because those calls
	 * use it directly.
	 */
	public void setDragController(DragController drUnit) {
		dragController = drUnit;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// If the controller consumes the key, normal dispatch to children is skipped.
		return dragController.handleKey(event) || super.dispatchKeyEvent(event);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragController.onInterceptTouch(ev);
	}

	public void cancelLongPress() {
		super.cancelLongPress();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).cancelLongPress();
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		dragController.exitEditMode();
	}

	public boolean onTouchEvent(MotionEvent event) {
		return dragController.onTouch(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int childCount = getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; ++i) {
				final View child = getChildAt(i);

				if (child != null && child.getVisibility() != GONE) {
					final LayoutParams lp = (LayoutParams) child
							.getLayoutParams();

					
					// A positive width or height is a fixed pixel size; MATCH_PARENT and
					// WRAP_CONTENT fall back to the parent's spec.
					child.measure(lp.width>0?MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY):widthMeasureSpec,
									lp.height>0?MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY):heightMeasureSpec);
				}
			}
		}
	}
}
