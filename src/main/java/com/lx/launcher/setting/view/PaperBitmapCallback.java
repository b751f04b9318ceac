/*
 * Shows a thumbnail that arrived after getView returned, and hides the cell's loading view. The
 * badge check reads holder.paper at callback time, which is the entry the cell is bound to at that
 * moment.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;
import android.view.View;

import com.lx.launcher.util.ImageLoader;

class PaperBitmapCallback implements ImageLoader.ImageLoadListener {
	
	PaperBitmapCallback(LockScreenPaperTab.PaperAdapter adapter, LockScreenPaperTab.PaperAdapter.PaperViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap b) {
		// A null bitmap leaves the cell in its loading state.
		if (b != null) {
			holder.screenShot.setImageBitmap(b);
			holder.screenShot.setVisibility(View.VISIBLE);
			holder.loadingView.setVisibility(View.GONE);
			if (adapter.tab.selectedPath.equals(holder.paper.getClassName())) {
				holder.selectedBadge.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onProgress(int value) {}
	
	final LockScreenPaperTab.PaperAdapter adapter;
	final LockScreenPaperTab.PaperAdapter.PaperViewHolder holder;
	
}
