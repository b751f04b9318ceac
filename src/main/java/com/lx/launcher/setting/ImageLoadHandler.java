/*
 * Handler that receives decoded gallery thumbnails: message.obj is the target ImageView, arg1 its
 * grid position, and the bitmap sits in the data bundle under "bitmap". A matching bitmap is
 * cached in the adapter and shown.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler extends Handler {
	final GalleryPickAct galleryAct;

	ImageLoadHandler(GalleryPickAct galleryAct) {
		this.galleryAct = galleryAct;
	}

	@Override
	public void handleMessage(Message message) {
		ImageView imageView = (ImageView) message.obj;
		if (imageView != null) {
			// Only apply the bitmap if the view still shows the same position
			Integer tag = (Integer) imageView.getTag();
			// A recycled view carries a newer position tag; tag 7 with arg1 3 means the view now
			// shows another cell, so the bitmap is neither cached nor shown.
			if ((tag != null) && (tag.intValue() == message.arg1)) {
				Bitmap bitmap = (Bitmap) message.getData().getParcelable("bitmap");
				this.galleryAct.galleryAdapter.cacheBitmap(message.arg1, bitmap);
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
