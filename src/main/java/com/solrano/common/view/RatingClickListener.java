/*
 * Sets a RatingLayout's rating from the tapped star, relying on each star's view id being its
 * zero-based index.
 */
package com.solrano.common.view;

import android.view.View;

/**
 * 评级点击事件监听类
 */
class RatingClickListener implements View.OnClickListener{
	
	final RatingLayout ratingLayout;
	RatingClickListener(RatingLayout rl){
		ratingLayout = rl;
	}

	@Override
	public void onClick(View v) {
		// Tapping the star with id 2 gives rating 3; min keeps the result at most numStars.
		int rating = Math.min(v.getId()+1, ratingLayout.numStars);
		ratingLayout.setRating(rating);
	}

}
