/*
 * Links a menu dialog's dismissal to its animation: dismissAnimated stays false while the
 * animation runs, and at the end the dialog is dismissed and the flag is set to true.
 */
package com.lx.launcher;

import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {
	
	final MenuDialog menu;
	
	MenuAnimationListener(MenuDialog menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.dismissSafely();
		menu.dismissAnimated = true;
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		menu.dismissAnimated = false;
	}
	
}
