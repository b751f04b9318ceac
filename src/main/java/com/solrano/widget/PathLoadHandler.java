/*
 * Applies background results to PickPathActivity on the handler's thread: what 1 delivers the
 * bucket list and what 2 delivers one decoded thumbnail, while other codes are ignored.
 */
package com.solrano.widget;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.solrano.widget.api.ImageBucket;

import java.util.List;

/**
 * 路径加载处理器
 * 
 */
class PathLoadHandler extends Handler {

	final PickPathActivity activity;

	PathLoadHandler(PickPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
			case 1:
				List<?> images = (List<?>) msg.obj;
				if (images != null && !images.isEmpty()) {
					activity.showList();
					activity.imageAdapter.setImages((List<ImageBucket>) images);
				} else {
					// With no buckets, external storage that is not mounted shows no_storage, and
					// otherwise no_content is shown.
					String state = Environment.getExternalStorageState();
					if (!state.equals(Environment.MEDIA_MOUNTED)) {
						activity.showMessage(WidgetResources.String.no_storage);
					} else {
						activity.showMessage(WidgetResources.String.no_content);
					}
				}
				break;
			case 2:
				ImageView imageView = (ImageView) msg.obj;
				if (imageView != null) {
					Integer tag = (Integer) imageView.getTag();
					if (tag != null) {
						Bitmap bitmap = (Bitmap) msg.getData().getParcelable("bitmap");
						if (bitmap != null) {
							// The bitmap is cached for position arg1 either way, but it is shown
							// only if the view's tag still equals arg1; a tag of 7 with arg1 of 3
							// caches the bitmap without displaying it.
							activity.imageAdapter.cacheBitmap(msg.arg1, bitmap);
							if (tag == msg.arg1) {
								imageView.setImageBitmap(bitmap);
							}
						}
					}
				}
				break;
		}
	}
}
