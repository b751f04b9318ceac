/*
 * Passed to the sheet's slide-out animation; when the animation ends it dismisses the dialog for
 * good through dismissNow().
 */
package com.solrano.widget.views;

import android.view.animation.Animation;

/**
 * Dismisses the bottom sheet once its slide-out animation has ended.
 */
class DismissAnimationListener implements Animation.AnimationListener {
	final BottomSheetDialog dialog;

	DismissAnimationListener(BottomSheetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the end event does anything; the start and repeat events are ignored.
		dialog.dismissNow();
	}
}
