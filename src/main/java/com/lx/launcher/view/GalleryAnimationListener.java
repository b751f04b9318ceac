/*
 * After each flip of a gallery tile, brings the tile's picture index back into range and posts its
 * flip task again, three seconds later.
 */
package com.lx.launcher.view;

import android.view.animation.Animation;

/**
 * When a flip of a gallery tile ends, wraps the picture index and schedules the next flip 3 s
 * later.
 */
class GalleryAnimationListener implements Animation.AnimationListener {
	final GalleryCellView view;

	GalleryAnimationListener(final GalleryCellView galleryCellView) {
		view = galleryCellView;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// The index is wrapped before the next flip is posted, so the next flip starts from a
		// valid picture.
		view.wrapFlipIndex();
		view.postDelayed(view.flipRunnable, 3000L);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
