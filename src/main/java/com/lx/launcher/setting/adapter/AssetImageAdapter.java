/*
 * Grid adapter that shows image assets from one asset folder as square cells, three per row. A
 * cell whose bitmap is not in the static bitmapCache gets a plain background and a delayed message
 * to AssetImageHandler. The handler loads the asset, caches it under its full path and puts it
 * into the cell. The cache is shared by all instances and is emptied only by recycleCache.
 */
package com.lx.launcher.setting.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.view.MyImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AssetImageAdapter extends BaseAdapter {
	
	Context context;
	String dirPath;
	String[] fileNames;
	//共用缓存，相同路径不会重复加载
	static final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private Handler handler = new AssetImageHandler(this);
	private int backgroundColor;
	
	public AssetImageAdapter(Context c, String path, int bgColor) {
		context = c;
		dirPath = path;
		backgroundColor = bgColor;
		AssetManager assets = context.getResources().getAssets();
		String[] fnames = null;
		try {
			fnames = assets.list(path);
		} catch (IOException e) {
			fileNames = new String[0];
		}
		if (fnames != null && fnames.length > 0) {
			// Names ending in _hour.png or _minute.png are skipped. The array is sized at one
			// third of the listing; for example, 9 listed names give 3 slots.
			fileNames = new String[fnames.length / 3];
			int i = 0;
			for (String s : fnames) {
				if (!s.endsWith("_hour.png") && !s.endsWith("_minute.png"))
					fileNames[i++] = s;
			}
		}
	}

	@Override
	public int getCount() {
		return fileNames.length;
	}

	@Override
	public Object getItem(int position) {
		
		// The item is the asset path: folder, separator and file name.
		return dirPath + File.separator + fileNames[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyImageView imageView = (MyImageView) convertView;
		if (imageView == null) {
			imageView = new MyImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setBackgroundColor(backgroundColor);
			int gap = (int) LayoutUtils.dimensionToPixels(context, 6.0F);
			int screenW = context.getResources().getDisplayMetrics().widthPixels;
			// Example: a 1080 px screen with a 6 dp gap of 18 px gives (1080 - 72) / 3 = 336 px
			// per side, leaving four gaps around three columns.
			int width = (screenW - gap*4) / 3;
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		
		String path = dirPath + File.separator + fileNames[position];
		
		//从缓存获取
		Bitmap bitmap = null;
		SoftReference<Bitmap> bitRef = bitmapCache.get(path);
		// A soft reference that was cleared reads as a miss, so the asset is loaded again.
		if (bitRef != null)
			bitmap = bitRef.get();
		if (bitmap == null) {
			imageView.setImageDrawable(new ColorDrawable(backgroundColor));
			Message message = handler.obtainMessage();
			// The message carries the position and the view itself, so the handler updates
			// whatever cell that view shows once the 100 ms delay has passed.
			message.what = position;
			message.obj = imageView;
			handler.sendMessageDelayed(message, 100);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		
		return imageView;
	}
	
	public String[] getFileNames() {
		return fileNames;
	}
	
	/**
	 * Recycles each bitmap that is still referenced, then empties the cache. Views still showing
	 * those bitmaps must not be drawn afterwards, because recycled bitmaps cannot be drawn.
	 */
	public static void recycleCache() {
		if (!bitmapCache.isEmpty()) {
			for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
				SoftReference<Bitmap> br = entry.getValue();
				if (br != null && br.get() != null)
					br.get().recycle();
			}
			bitmapCache.clear();
		}
	}
}
