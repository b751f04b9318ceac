/*
 * Vertical drop-down of single-line TextView items that all start GONE. toggleItem either
 * collapses to the one chosen item or expands to show every item with the chosen one recolored;
 * after expanding it scrolls an optional ScrollView, 200 ms later, to the window y of the last
 * item. The expanded flag is left opposite to the state just shown, and selectItem passes it back
 * to toggleItem, so successive selectItem calls alternate. Starting from false, the first call
 * collapses and sets the flag true, and the next call expands and sets it false.
 */
package com.solrano.widget.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetResources;

public class DropDowmLayout extends LinearLayout {
	private boolean expanded;
	private Context context;
	private int padding;
	private int selectedId;
	private int[] itemIds;
	private ScrollView scrollView;

	public DropDowmLayout(Context ctx) {
		this(ctx, null);
	}

	public DropDowmLayout(Context ctx, ScrollView scrollView) {
		super(ctx);
		context = ctx;
		this.scrollView = scrollView;
		// Item padding on every side, converted once from 10 by LayoutUtils.dimensionToPixels.
		padding = (int) LayoutUtils.dimensionToPixels(context, 10);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		this.setOrientation(VERTICAL);
		this.setBackgroundResource(WidgetResources.Drawable2.button_white);
	}

	public void setItemMargins(int left, int top, int right, int bottom) {
		// Relies on the LinearLayout.LayoutParams set in the constructor.
		LayoutParams lp = (LayoutParams) this.getLayoutParams();
		lp.setMargins((int) LayoutUtils.dimensionToPixels(context, left), (int) LayoutUtils.dimensionToPixels(context, top), (int) LayoutUtils.dimensionToPixels(context, right),
				(int) LayoutUtils.dimensionToPixels(context, bottom));
	}

	/**
	 * A non-null texts array needs at least ids.length entries. With null texts, setText(int)
	 * treats each id as a string resource id. Items are added hidden, so nothing shows until
	 * toggleItem runs.
	 */
	public void addItems(int[] ids, String[] texts, OnClickListener listener) {
		if (ids == null)
			return;
		this.itemIds = ids;
		for (int i = 0; i < ids.length; i++) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			TextView itemTv = new TextView(context);
			itemTv.setLayoutParams(lp);
			itemTv.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			itemTv.setPadding(padding, padding, padding, padding);
			itemTv.setVisibility(GONE);
			itemTv.setOnClickListener(listener);
			itemTv.setId(ids[i]);
			itemTv.setTextSize(16);
			itemTv.setSingleLine();
			if (texts != null)
				itemTv.setText(texts[i]);
			else
				itemTv.setText(ids[i]);
			this.addView(itemTv);
		}
	}

	public void addItemsById(int[] ids, OnClickListener listener) {
		this.addItems(ids, null, listener);
	}

	// 切换伸缩状态
	public void toggleItem(int current, boolean isExpand) {
		// The flag is stored before the range checks, so an out-of-range index still records it.
		expanded = isExpand;

		if (current < 0 || getChildCount() < 1)
			return;

		if (current >= getChildCount())
			return;

		if (!expanded) {// 折叠
			setChildVisibility(GONE);
			View selectedView = this.getChildAt(current);
			selectedView.setVisibility(VISIBLE);
			this.setBackgroundResource(WidgetResources.Drawable2.button_white);
			selectedId = this.getChildAt(current).getId();
			expanded = true;
		} else {// 展开
			setChildVisibility(VISIBLE);
			// Children are cast to TextView here and in setChildVisibility, so only views from
			// addItems may be children.
			TextView selectedView = (TextView) this.getChildAt(current);
			selectedView.setTextColor(0xff01bcf3);
			this.setBackgroundResource(WidgetResources.Drawable2.background_dropdown);
			int[] location = new int[2];

			// The location is read now; only the scroll waits for the delay.
			this.getChildAt(this.getChildCount() - 1).getLocationInWindow(location);
			ScrollRunnable runnable = new ScrollRunnable();
			runnable.setTargetY(location[1]);
			this.postDelayed(runnable, 200);
			expanded = false;
		}
	}

	/**
	 * itemIds is read without a null check, so addItems must run first. An id not in the array
	 * changes nothing.
	 */
	public void selectItem(int selectedId) {
		for (int i = 0; i < itemIds.length; i++) {
			if (itemIds[i] == selectedId) {
				this.selectedId = selectedId;
				toggleItem(i, expanded);
				break;
			}
		}
	}

	public int getSelectedId() {
		return selectedId;
	}

	public boolean isExpanded() {
		return expanded;
	}

	private void setChildVisibility(int visibility) {
		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; i++) {
			TextView itemTv = (TextView) this.getChildAt(i);
			itemTv.setVisibility(visibility);
			// Every item is reset to white, so in the expand branch only the item recolored
			// afterwards stands out.
			itemTv.setTextColor(Color.WHITE);
		}
	}

	private class ScrollRunnable implements Runnable {
		private int targetY;

		public void setTargetY(int y) {
			this.targetY = y;
		}

		@Override
		public void run() {
			if (scrollView != null)
				scrollView.smoothScrollTo(0, targetY);
		}
	}
}
