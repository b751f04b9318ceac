/*
 * Shows a loaded wallpaper bitmap in the target ImageView. A null bitmap leaves the current image
 * in place, and progress reports are ignored.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lx.launcher.util.ImageLoader;

class LockScreenPaperImageCallback implements ImageLoader.ImageLoadListener {
	final LockScreenPaperDetailAct activity;
	final ImageView imageView;
	LockScreenPaperImageCallback(LockScreenPaperDetailAct act, ImageView view) {
		activity = act;
		imageView = view;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	@Override
	public void onProgress(int percent) {

	}
}
