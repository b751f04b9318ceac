/*
 * Runnable that delivers one download result, null when the download or decode failed, to the
 * task's listener on whichever thread runs it.
 */
package com.lx.launcher.util;

import android.graphics.Bitmap;

class ImageResultPoster implements Runnable {
	final ImageLoader.ImageDownloadThread thread;
	final Bitmap bitmap;

	ImageResultPoster(ImageLoader.ImageDownloadThread thread,
			Bitmap bitmap) {
		this.thread = thread;
		this.bitmap = bitmap;
	}

	public void run() {
		thread.listener.onBitmapLoaded(bitmap);
	}
}
