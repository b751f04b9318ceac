/*
 * Fills a grid cell when its thumbnail arrives. The image replaces the loading layout, and the
 * selected label appears when the cell's class name equals the activity's current paper.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;
import android.view.View;

import com.lx.launcher.util.ImageLoader;

class LockScreenPaperListImageCallback implements ImageLoader.ImageLoadListener {
	final LockScreenPaperListAct.PaperAdapter parentAdapter;
	final LockScreenPaperListAct.PaperAdapter.ViewHolder holder;
	LockScreenPaperListImageCallback(LockScreenPaperListAct.PaperAdapter adapter, LockScreenPaperListAct.PaperAdapter.ViewHolder h) {
		parentAdapter = adapter;
		holder = h;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap changes nothing, so the cell keeps showing its loading layout.
		if (bitmap != null) {
			holder.screenShot.setImageBitmap(bitmap);
			holder.screenShot.setVisibility(View.VISIBLE);
			holder.loadingLayout.setVisibility(View.GONE);
			if (parentAdapter.activity.currentPaper.equals(holder.appInfo.getClassName())) {
                holder.selectedLabel.setVisibility(View.VISIBLE);
            }
		}
	}

	@Override
	public void onProgress(int percent) {

	}

}
