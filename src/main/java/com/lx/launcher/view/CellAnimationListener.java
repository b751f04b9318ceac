/*
 * Clears one folder-grid icon's bitmap once its animation ends, so the faded or shrunk icon stays
 * blank instead of reappearing.
 */
package com.lx.launcher.view;

import android.view.animation.Animation;

/**
 * Ends the fade or shrink out of one icon of a folder tile's grid by clearing the icon.
 */
class CellAnimationListener implements Animation.AnimationListener {
	final FolderCellView.CellImageView imageView;

	CellAnimationListener(final FolderCellView.CellImageView cellImageView) {
		imageView = cellImageView;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// Start and repeat do nothing; only the end clears the image.
		imageView.setImageBitmap(null);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
