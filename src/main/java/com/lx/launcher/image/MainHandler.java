/*
 * Applies worker results on the main thread. LOAD_LIST either fills the adapter or shows a
 * message. LOAD_BITMAP caches the thumbnail and shows it only if the view still belongs to the
 * same row.
 */
package com.lx.launcher.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lx.launcher8pro2.R;

import java.util.List;

class MainHandler extends Handler {
	
	final ImageBrower owner;
	
	MainHandler(ImageBrower owner) {
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case ImageBrower.LOAD_LIST:
				List<ImageItem> items = (List<ImageItem>) msg.obj;
				// For a null or empty list, the message shown depends on storage state: no_storage
				// when external storage is not mounted, and no_content otherwise.
				if (items == null || items.isEmpty()) {
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						owner.showEmptyText(R.string.no_storage);
					} else {
						owner.showEmptyText(R.string.no_content);
					}
				} else {
					owner.showList();
					owner.adapter.setItems(items);
				}
				break;
				
			case ImageBrower.LOAD_BITMAP:
				ImageView imageView = (ImageView) msg.obj;
				if (imageView != null) {
					Integer obj = (Integer) (imageView.getTag());
					if (obj != null) {
						Bitmap bmp = msg.getData().getParcelable("bitmap");
						if (bmp != null) {
							// The thumbnail is cached even when the view has moved on, so the row
							// finds it when it is drawn again.
							owner.adapter.cacheBitmap(msg.arg1, bmp);
							// the view may have been recycled for another row meanwhile
							if (obj.intValue() == msg.arg1) {
								imageView.setImageBitmap(bmp);
							}
						}
					}
				}
				break;
		}
	}
}
