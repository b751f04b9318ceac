/*
 * Horizontal row of star image views showing an integer rating, where star i shows the on image
 * when i is below rating. rebuildStars recreates the stars when their count changes, refreshStars
 * only swaps images when the rating or images change, and updateClickState makes stars tappable
 * when indicator is false, with RatingClickListener turning a tap into setRating.
 */
package com.solrano.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrano.common.util.ViewUtil;

/**
 * 评级显示窗
 */
public class RatingLayout extends LinearLayout{

	/**
	 * Package-private so RatingClickListener can cap the tapped rating at it.
	 */
	int numStars;
	private int rating;
	private boolean indicator;
	/**
	 * Index 1 holds the on image and index 0 the off image; both stay null until setStarImages.
	 */
	private Drawable[] starDrawables;

	public RatingLayout(Context context){
		this(context,null);
	}
	
	public RatingLayout(Context context, AttributeSet attrs){
		super(context,attrs);
		setOrientation(HORIZONTAL);
		
		this.starDrawables = new Drawable[2];
		this.indicator = true;
		this.numStars = 5;
		this.rating = 1;
		rebuildStars();
	}
	
	private void rebuildStars(){
		removeAllViews();
		
		for(int i=0;i<numStars;i++){
			// With rating 3 and 5 stars, stars 0 to 2 get the on image and stars 3 and 4 the off
			// image.
			addView(createStar(i, i<rating ? starDrawables[1] : starDrawables[0]),
					ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		updateClickState();
	}
	
	private ImageView createStar(int index, Drawable drawable){
		ImageView view = new ImageView(getContext());
		view.setScaleType(ImageView.ScaleType.CENTER);
		view.setBackgroundResource(0);
		view.setImageDrawable(drawable);
		// The id doubles as the star's index, which RatingClickListener reads back to compute the
		// rating.
		view.setId(index);
		return view;
	}
	
	/** 设置选中和未选中的星星图片 */
	public void setStarImages(int onId, int offId){
		// An id of 0 or below sets that image to null instead of loading a resource.
		starDrawables[1] = onId > 0 ? getResources().getDrawable(onId) : null;
		starDrawables[0] = offId > 0 ? getResources().getDrawable(offId) : null;
		refreshStars();
	}
	
	public void setNumStars(int numStars){
		if(this.numStars!=numStars){
			this.numStars = numStars;
			rebuildStars();
		}
	}

	/**
	 * 设置评级
	 * @param rating 从1起
	 */
	public void setRating(int rating){
		// Not clamped: 0 or less turns every star off, and values above numStars turn every star
		// on.
		this.rating = rating;
		refreshStars();
	}
	
	/**
	 * 获取评级
	 */
	public int getRationg(){
		return rating;
	}
	
	public void setIndicator(boolean flag){
		if(indicator!=flag){
			indicator = flag;
			updateClickState();
		}
	}
	
	private void refreshStars(){
		for(int i=0,childs=getChildCount();i<childs;i++){
			((ImageView)getChildAt(i)).setImageDrawable(i<rating ? starDrawables[1] : starDrawables[0]);
		}
	}
	
	private void updateClickState(){
		for(int i=0,childs=getChildCount();i<childs;i++){
			ImageView view = (ImageView)getChildAt(i);
			
			if(view.isClickable()==indicator){
				// Keeps stars clickable only while indicator is false.
				view.setClickable(!indicator);
			}
			
			// A new listener is attached to every star on each call; after switching back to
			// indicator mode the listener stays, but the star is no longer clickable, so taps are
			// not delivered.
			if(!indicator){
				view.setOnClickListener(new RatingClickListener(this));
			}
		}
	}
	
}
