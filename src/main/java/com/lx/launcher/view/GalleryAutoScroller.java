/*
 * Runs one gallery flip per call and counts down flipStep.
 */
package com.lx.launcher.view;

/**
 * Runs the next flip of a gallery tile while it is animating and flips remain.
 */
class GalleryAutoScroller implements Runnable {
	final GalleryCellView view;

	GalleryAutoScroller(final GalleryCellView galleryCellView) {
		view = galleryCellView;
	}

	public void run() {
		// Does nothing when the tile stops animating or flipStep reaches 0.
		if (view.isAnimating && view.flipStep > 0) {
			view.startFlip();
			view.flipStep--;
		}
	}
}
