/*
 * Completes a detail-screen wallpaper load. It shows the bitmap, marks the view tag as loaded with
 * state 2 and hides the progress bar. If a download was requested meanwhile, it copies the cached
 * image into a new download item.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;

class LockScreenPaperLoadCallback implements ImageLoader.ImageLoadListener {
	final LockScreenPaperDetailAct activity;
	final ImageView imageView;
	final LockScreenPaperDetailAct.PaperViewTag holder;
	final AppInfo wallpaper;
	LockScreenPaperLoadCallback(LockScreenPaperDetailAct act, ImageView view, LockScreenPaperDetailAct.PaperViewTag tag, AppInfo info) {
		activity = act;
		imageView = view;
		holder = tag;
		wallpaper = info;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			holder.loaded = true;
			holder.progressBar.setVisibility(View.GONE);
			holder.state = 2;
			if(holder.downloading){
				// The downloading flag is cleared before the copy, so a null item or a failed copy
				// is not attempted again on a later load.
				holder.downloading = false;
				DownloadItem item = activity.downloadManager.createItem(wallpaper, activity.paperType);
				if (item != null) {
					if(LauncherUtil.copyFile(ImageLoader.cacheFilePath(wallpaper.getClassName()), item.getFilePath())){
						// State 8 is set only after the copy from the loader's cache file
						// succeeds.
						item.setState(8);
					}
				}
			}
		}
	}
	@Override
	public void onProgress(int progress) {
		// Any progress report sets state 1, and only a non-null bitmap moves the tag on to 2.
		holder.state = 1;
	}
}
