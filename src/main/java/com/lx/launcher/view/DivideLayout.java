/*
 * Lays its children out in one horizontal row at the top padding, all given the same width.
 * Without an item width they share the width inside the padding; with one, each child gets exactly
 * that width and the leftover space becomes equal gaps before, between and after them.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DivideLayout extends ViewGroup {
	private int itemWidth = -1;

	public DivideLayout(Context context) {
		super(context);
	}

	/**
	 * -1 means a shared width; a change triggers a new measure and layout.
	 */
	public void setItemWidth(int cWidth) {
		if (cWidth != itemWidth) {
			itemWidth = cWidth;
			requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int childCount = getChildCount();

		if (childCount == 0) {
			return;
		}

		int margin = 0;
		if (itemWidth != -1) {
			// For example, width 400 with three 100-wide children gives (400 - 300) / 4 = 25, so
			// the children start at 25, 150 and 275.
			margin = (int) (((float) (getWidth() - childCount * itemWidth) / (float) (childCount + 1)) + 0.5f);
		}
		int y = getPaddingTop();
		int x = margin;
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(),
					y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + margin;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();

		int height = 0;
		if (childCount > 0) {
			int subWidth = (int) (((float) (MeasureSpec
					.getSize(widthMeasureSpec)
					- getPaddingLeft() - getPaddingRight()) / childCount) + 0.5f);
			int cw = (itemWidth != -1 ? itemWidth : subWidth);
			int childSpec = MeasureSpec.makeMeasureSpec(cw,
					MeasureSpec.EXACTLY);
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				measureChild(child, childSpec, heightMeasureSpec);
				height = Math.max(height, child.getMeasuredHeight());
			}
			// Height is the tallest child plus vertical padding, or 0 with no children.
			height += (getPaddingTop() + getPaddingBottom());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec), resolveSize(height, heightMeasureSpec));

	}

}
