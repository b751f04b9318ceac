/*
 * Row of centered image views, one per page, in which at most one view shows the lit image and the
 * rest the dim one. setTotalPages rebuilds the views and lights the first page; setLightUp then
 * moves the lit mark, with showPage swapping images between the old index held in curPage and the
 * new one.
 */
package com.solrano.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 页码提示条
 */
public class PageHintBar extends LinearLayout {
	
	private int[] hintResources;
	private Drawable[] hintDrawables;
	private int totalPages;
	/**
	 * Zero-based index of the lit view, or -1 while none is lit.
	 */
	private int curPage;
	private ImageView[] hintViews;
	
	public PageHintBar(Context context){
		this(context,null);
	}
	
	public PageHintBar(Context context, AttributeSet attrs){
		super(context,attrs);
		
		setGravity(Gravity.CENTER);
		
		curPage = -1;
	}
	
	/**
	 * 设置总页数
	 * @param pages 页数
	 */
	public void setTotalPages(int pages){
		removeAllViews();
		totalPages = pages;
		hintViews = new ImageView[totalPages];
		
		// Reset so showPage(0) below does not skip its work when the previous page was also 0,
		// since the new views all start dim.
		curPage = -1;
		
		for(int i=0;i<totalPages;i++){
			hintViews[i] = createHintView();
			addView(hintViews[i]);
		}
		
		// Needs pages of at least 1: with 0 the array is empty and showPage indexes its first
		// element, which throws.
		showPage(0);
	}
	
	public ImageView createHintView(){
		ImageView view = new ImageView(getContext());
		view.setScaleType(ImageView.ScaleType.CENTER);
		view.setFocusable(false);
		applyHint(view,0);
		return view;
	}
	
	/**
	 * State 0 selects the dim image and 1 the lit one; images are applied only when hintResources
	 * has been set.
	 */
	void applyHint(ImageView view, int state){
		if(hintResources!=null){
			view.setImageResource(hintResources[state]);
		}
		if(hintResources!=null){
			view.setImageDrawable(hintDrawables[state]);
		}
	}
	
	/**
	 * 指定该页被点亮
	 * @param page 从1开始
	 */
	public void setLightUp(int page){
		// Pages are one-based and out-of-range values are ignored; with 5 pages, setLightUp(3)
		// calls showPage(2).
		if(page>=1 && page<=totalPages){
			showPage(page-1);
		}
	}
	
	void showPage(int page){
		if(curPage!=page){
			// Lights the new view before dimming the old one; curPage of -1 means there is nothing
			// to dim.
			applyHint(hintViews[page],1);
			
			if(curPage>=0){
				applyHint(hintViews[curPage],0);
			}
			
			curPage = page;
		}
	}
	
	public int getCurPage(){
		return curPage;
	}
	
	public int getTotalPage(){
		return totalPages;
	}
	
	
	
}
