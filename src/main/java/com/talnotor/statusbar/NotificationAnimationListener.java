/*
 * Only the start of the animation does work: it shows the content and footer views and resets
 * touchState.offset to 0. The end and repeat callbacks are ignored.
 */
package com.talnotor.statusbar;

import android.view.View;
import android.view.animation.Animation;

class NotificationAnimationListener implements Animation.AnimationListener{
	
	final NotificationView view;
	
	NotificationAnimationListener(NotificationView view){
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.contentView.setVisibility(View.VISIBLE);
		view.footerView.setVisibility(View.VISIBLE);
		view.touchState.offset = 0;
	}
}
