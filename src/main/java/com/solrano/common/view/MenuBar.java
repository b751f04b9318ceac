/*
 * Lays out its visible children in one horizontal row of menu buttons and marks the chosen one by
 * disabling it. Every child goes through the addView override, which makes it clickable and
 * attaches a MenuItemClickListener. onMeasure gives each visible child an equal share of the width
 * or its own width; in the second case it sets that child's align to ALIGN_TEXT. onLayout then
 * centers ALIGN_CENTER children in equal slots and packs ALIGN_TEXT children side by side. The
 * visible-child helpers skip GONE children, so indexes given to setClickedView and setDefaultView
 * count only visible items.
 */
package com.solrano.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import com.solrano.common.util.ViewUtil;

public class MenuBar extends ViewGroup {
	
	private View clickedView;
	AdapterView.OnItemClickListener itemClickListener;
	/**
	 * -1 means no default; addItems reapplies any other value after adding buttons.
	 */
	private int defaultIndex = -1;
	private ColorStateList textColors = ColorStateList.valueOf(Color.WHITE);
	
	public MenuBar(Context context) {
		this(context, null);
	}
	
	public MenuBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MenuBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/** 设置默认选中的菜单 */
	public void setDefaultView(int defaultIndex) {
		this.defaultIndex = defaultIndex;
		// Applied now only when there are visible children; otherwise it waits for the next
		// addItems.
		if (this.getVisibleChildCount() > 0) {
			setClickedView(defaultIndex);
		}
	}
	
	/** 设置字体颜色 */
	public void setColor(int color){
		// Affects only buttons created after this call.
		textColors = ColorStateList.valueOf(color);
	}
	
	/** 设置字体颜色 */
	public void setColor(ColorStateList colors){
		textColors = colors;
	}
	
	/** 设置点击的视图 */
	public void setClickedView(View view) {
		// Only direct children are accepted, visible or not; null or another parent's view leaves
		// the current choice as it is.
		if (view != null && view.getParent() == this) {
			if (clickedView!=null) {
				clickedView.setEnabled(true);
			}
			view.setEnabled(false);
			clickedView = view;
		}
	}
	
	/** 设置点击的视图 */
	public void setClickedView(int index) {
		// index counts visible children only, e.g. with three visible items, 3 or -1 changes
		// nothing.
		if (index >= 0 && index < this.getVisibleChildCount()) {
			View view = getVisibleChildAt(index);
			if (view != null) {
				if (clickedView!=null) {
					clickedView.setEnabled(true);
				}
				view.setEnabled(false);
				clickedView = view;
			}
		}
	}
	
	/** 设置菜单点击选项监听器 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}
	
	/** 设置适配器 */
	public void setAdapter(String[] items) {
		// Replaces all items, uses no background resource and gives every button MATCH_PARENT
		// width, which onMeasure turns into an equal share.
		addItems(items, -1, false, true);
	}

	/** 添加条目 */
	public void addItems(String[] items, int selected, boolean append, boolean gushi) {
		// Children are cleared before the null check, so a null or empty array with append false
		// just empties the bar.
		if (!append) { 
			removeAllViews();
		}
		if (items==null || items.length==0) return;
		for (String item : items) {
			addItem(item, selected, gushi);
		}
		if (defaultIndex != -1) {
			setClickedView(defaultIndex);
		}
	}
	
	void addItem(String item, int selected, boolean gushi) {
		Button button = new Button(getContext());
		button.setTextColor(textColors);
		button.setLayoutParams(ViewUtil.createMenuBarLayoutParams(gushi?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		button.setText(item);
		// selected is a background resource id; -1 keeps the Button's own background.
		if (selected!=-1) {
			button.setBackgroundResource(selected);
		}
		addView(button);
	}
	
	/** 添加带背景图的条目，背景图为0时用背景色 */
	public void addItem(int backgroundId, int color, String item) {
		Button button = new Button(getContext());
		button.setTextColor(textColors);
		button.setLayoutParams(ViewUtil.createMenuBarLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		button.setText(item);
		if (backgroundId > 0) {
			button.setBackgroundResource(backgroundId);
		} else {
			button.setBackgroundColor(color);
		}
		addView(button);
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// ViewGroup's other addView overloads end here, so every child, not only buttons from
		// addItem, gets this listener, replacing any click listener it already had.
		super.addView(child, index, params);
		if (!child.isClickable())child.setClickable(true);
		child.setOnClickListener(new MenuItemClickListener(this));
	}
	
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof MenuBar.LayoutParams;
	}
	
	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
		// Only width and height are copied; margins are dropped and align starts as ALIGN_CENTER.
		return new LayoutParams(p);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int pH = MeasureSpec.getSize(heightMeasureSpec)-getPaddingTop()-getPaddingBottom();//availableHeight
		int childCount = getChildCount();
		
		// Divisor for equal shares; measureChild runs only for visible children, so it is never 0
		// there.
		int childNum = getVisibleChildCount();
		
		int measuredWidth = 0;
		int measuredHeight = 0;
		LayoutParams params;
		int childWidth;
		View child;
		for (int i = 0; i < childCount; i++) {
			child = getChildAt(i);
			if (child == null || child.getVisibility() == View.GONE){
				continue;
			}
			params = (LayoutParams) child.getLayoutParams();
			childWidth=measureChild(mode, availableWidth, childNum, pH, child, params);
			measuredWidth+=childWidth;
			measuredHeight = Math.max(measuredHeight, child.getMeasuredHeight());
		}
		measuredWidth = measuredWidth + getPaddingLeft() + getPaddingRight();
		measuredHeight = measuredHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
	}
	
	int measureChild(int mode, int availableWidth, int count, int availableHeight, View child, LayoutParams params) {
		int childWidth;
		// Height gets the full inner height: AT_MOST for WRAP_CONTENT, EXACTLY for anything else,
		// fixed heights included.
		int h = MeasureSpec.makeMeasureSpec(availableHeight, 
				params.height==LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
		if (params.width==LayoutParams.MATCH_PARENT) {
			// Integer division drops the remainder, e.g. 320 px over 3 children gives 106 each and
			// leaves 2 px.
			childWidth=availableWidth/count;
			int w=MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
			child.measure(w, h);
		} else if (params.width==LayoutParams.WRAP_CONTENT) {
			if (mode==MeasureSpec.EXACTLY) {
				// 宽度确定时按平分宽度计算
				childWidth=availableWidth/count;
				// The child may be narrower than its share, but the full share is returned as its
				// width and its align is left as it is.
				int w=MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST);
				child.measure(w, h);
			} else {
				int w=MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
				child.measure(w, h);
				// The child sizes to its content and is packed beside its neighbours; nothing here
				// switches align back to ALIGN_CENTER.
				params.align=LayoutParams.ALIGN_TEXT;
				childWidth=child.getMeasuredWidth();
			}
		} else {
			int w=MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
			child.measure(w, h);
			params.align=LayoutParams.ALIGN_TEXT;
			childWidth=child.getMeasuredWidth();
		}
		return childWidth;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		int childNum = getVisibleChildCount();
		// Nothing to place; this also keeps the slot width below from dividing by zero.
		if (childNum==0) return;
		int count = getChildCount();
		int pH = getBottom()-getTop();	//availableHeight
		pH = pH - getPaddingTop() - getPaddingBottom();
		int pStartX=getPaddingLeft();
		int pTopY=getPaddingTop();
		
		int x=pStartX;
		LayoutParams params;
		int l1,t1,r1,b1;
		int childW,childH;
		// Slot width for centered children, e.g. 300 px inner width and 3 visible children give
		// 100.
		int w1=(getRight()-getLeft()-getPaddingLeft()-getPaddingRight())/childNum;
		View v;
		for (int i=0;i<count;i++){
			v=getChildAt(i);
			if (v==null || v.getVisibility()==View.GONE){
				continue;
			}
			
			childW=v.getMeasuredWidth();
			childH=v.getMeasuredHeight();
			params=(LayoutParams) v.getLayoutParams();
			
			// Children are centered vertically; one taller than pH starts above the top padding
			// and is laid out pH tall.
			t1=pTopY+(pH-childH)/2;
			b1=t1+Math.min(childH, pH);
			if (params.align==LayoutParams.ALIGN_CENTER){
				// A centered child sits mid-slot, e.g. w1 100 and width 60 give left x+20 and
				// right x+80; a wider child shifts left and is cut to w1.
				x+=(w1-childW)/2;
				l1=x;
				r1=l1+Math.min(childW, w1);
			} else {
				l1=x;
				r1=x+childW;
			}
			v.layout(l1, t1, r1, b1);
			
			if (params.align==LayoutParams.ALIGN_CENTER) {
				// Adding w1 minus the half offset moves x exactly one slot per centered child,
				// e.g. 20 then 80 for width 60.
				x+=w1-(w1-childW)/2;
			} else {
				x=x+childW;
			}
		}
	}

	public static class LayoutParams extends MarginLayoutParams {
		/** 表示按实际宽度依次排列的对齐方式 */
		static final int ALIGN_TEXT = 1;
		/** 表示平分宽度的对齐方式 */
		static final int ALIGN_CENTER = 0;
		
		int align = ALIGN_CENTER;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(android.view.ViewGroup.LayoutParams p) {
			super(p.width, p.height);
		}
		
	}
	
	/** 获取可见的子View数量 */
	int getVisibleChildCount(){
		int count=0;
		int childCount = getChildCount();
		View view;
		for (int i=0;i<childCount;i++){
			view=getChildAt(i);
			if (view!=null && view.getVisibility()!=View.GONE){
				count++;
			}
		}
		return count;
	}
	
	/** 获取可见的第visibleIndex个子View */
	View getVisibleChildAt(int visibleIndex) {
		View view;
		int count=0;
		int childCount = getChildCount();
		for (int i=0;i<childCount;i++){
			view=getChildAt(i);
			if (view!=null && view.getVisibility()!=View.GONE){
				// Returns null when visibleIndex is negative or not below the visible count.
				if (count==visibleIndex) return view;
				count++;
			}
		}
		return null;
	}
	
	/** 获取可见的Child的第几个在ViewGroup */
	int indexOfVisibleChild(View visibleChild){
		// Returns -1 for null, for a view that is not a direct child, and for a GONE child.
		if (visibleChild==null || visibleChild.getParent()!=this){
			return -1;
		}
		int count=0;
		int childCount = getChildCount();
		View view;
		for (int i=0;i<childCount;i++){
			view=getChildAt(i);
			if(view!=null && view.getVisibility()!=View.GONE){
				if (view==visibleChild) return count;
				count++;
			}
		}
		return -1;
	}
}
