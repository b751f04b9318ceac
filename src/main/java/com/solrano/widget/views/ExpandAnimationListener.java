/*
 * When the expand slide on a MoreItemsMenu content view ends, clears the animation and lays the
 * view out again at x 0 with its current top and size. Unlike the collapse listener, it leaves the
 * list visible.
 */
package com.solrano.widget.views;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
	final MoreItemsMenu menu;

	ExpandAnimationListener(MoreItemsMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation anim) {

		int top = menu.contentView.getTop();
		int width = menu.contentView.getWidth();
		int height = menu.contentView.getHeight();

		menu.contentView.clearAnimation();
		menu.contentView.layout(0, top, width, height + top);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}
}
