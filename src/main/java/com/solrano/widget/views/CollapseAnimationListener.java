/*
 * When the collapse slide on a MoreItemsMenu content view ends, clears the animation and lays the
 * view out again at x 0 with its current top and size. It then sets the list GONE.
 */
package com.solrano.widget.views;

import android.view.View;
import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {
	final MoreItemsMenu menu;

	CollapseAnimationListener(MoreItemsMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		int top = menu.contentView.getTop();
		int width = menu.contentView.getWidth();
		int height = menu.contentView.getHeight();

		menu.contentView.clearAnimation();
		menu.contentView.layout(0, top, width, top + height);
		menu.listView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}
}
