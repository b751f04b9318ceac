/*
 * Performs IconCache's deferred loads. Each message's what is an index into fileNames, already
 * past any header, and its obj is the target view. The asset is decoded through LauncherUtil,
 * cached by path in IconCache's static cache, and set on the view when it is not null.
 */
package com.lx.launcher.setting.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lx.launcher.util.LauncherUtil;

import java.io.File;
import java.lang.ref.SoftReference;

class IconCacheHandler extends Handler {
	
	final IconCache iconCache;
	
	IconCacheHandler(IconCache b) {
		iconCache = b;
	}

	@Override
	public void handleMessage(Message msg) {
		final int position = msg.what;
		ImageView iv = (ImageView)msg.obj;
		String path = iconCache.dirPath + File.separator + iconCache.fileNames[position];
		Bitmap bitmap = LauncherUtil.loadAssetBitmap(iconCache.context, path);
		// A null bitmap is cached as a reference that reads null, so the next bind tries again.
		IconCache.bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
		if (bitmap != null)
			iv.setImageBitmap(bitmap);
		
	}

}
