/*
 * Performs the deferred loads for AssetImageAdapter. Each message gives a file position and a
 * target view. The asset is decoded through LauncherUtil, cached under its path in the adapter's
 * static cache, and set on the view when decoding returned a bitmap.
 */
package com.lx.launcher.setting.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lx.launcher.util.LauncherUtil;

import java.io.File;
import java.lang.ref.SoftReference;

class AssetImageHandler extends Handler {
	
	final AssetImageAdapter adapter;
	
	AssetImageHandler(AssetImageAdapter b) {
		adapter = b;
	}

	@Override
	public void handleMessage(Message msg) {
		final int position = msg.what;
		ImageView iv = (ImageView)msg.obj;
		String path = adapter.dirPath + File.separator + adapter.fileNames[position];
		Bitmap bitmap = LauncherUtil.loadAssetBitmap(adapter.context, path);
		// A null result is cached too, but its reference reads null, so the next bind retries the
		// load.
		AssetImageAdapter.bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
		if (bitmap != null)
			iv.setImageBitmap(bitmap);
		
	}

}
