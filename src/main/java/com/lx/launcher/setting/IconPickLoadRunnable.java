/*
 * Builds the two icon-picker adapters, one over pic with the supplied header bitmap and one over
 * background. It stores both on the activity and attaches them to their grids. Because it sets
 * adapters on views, it has to run on the UI thread.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import com.lx.launcher.setting.adapter.IconCache;

class IconPickLoadRunnable implements Runnable {
	final IconPickAct activity;
	final Bitmap picBitmap;
	final GridView picGrid;
	final GridView backgroundGrid;

	IconPickLoadRunnable(IconPickAct act, Bitmap bitmap, GridView picView, GridView backgroundView) {
		activity = act;
		picBitmap = bitmap;
		picGrid = picView;
		backgroundGrid = backgroundView;
	}

	@Override
	public void run() {
		activity.iconCache = new IconCache(activity, "pic", -13520153, 4);
		// The header bitmap is set before the cache becomes the grid's adapter, so the grid's
		// first layout already includes it.
		activity.iconCache.setHeaderBitmap(picBitmap);
		// Background tiles are light grey when the theme mode is 0, white otherwise.
		activity.bgCache = new IconCache(activity, "background",
				activity.themeMode == 0 ? Color.parseColor("#dddddd") : Color.WHITE, 4);
		picGrid.setAdapter(activity.iconCache);
		backgroundGrid.setAdapter(activity.bgCache);
	}
}
