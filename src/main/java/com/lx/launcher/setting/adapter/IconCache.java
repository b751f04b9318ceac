/*
 * Grid adapter that shows every image asset in one asset folder as square cells in a given number
 * of columns, with an optional header bitmap as the first cell. Bitmaps missing from the static
 * bitmapCache are loaded by IconCacheHandler after a 100 ms delay. They are stored as soft
 * references under their full path, shared by all instances and cleared only by recycleCache.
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

public class IconCache extends BaseAdapter {
	
	Context context;
	String dirPath;
	String[] fileNames;
	private int backgroundColor;
	//共用缓存，相同路径不会重复加载
	static final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private Handler handler = new IconCacheHandler(this);
	/**
	 * The default of 4 is always replaced by the constructor argument.
	 */
	private int columns = 4;
	private Bitmap headerBitmap;
	
	public IconCache(Context c, String path, int bgColor, int columns) {
		context = c;
		dirPath = path;
		backgroundColor = bgColor;
		this.columns = columns;
		AssetManager assets = context.getResources().getAssets();
		try {
			// Every listed name is used; a failed listing gives an empty grid.
			fileNames = assets.list(path);
		} catch (IOException e) {
			fileNames = new String[0];
		}
	}

	@Override
	public int getCount() {
		// Example: a header plus 10 files gives 11 cells.
		return (headerBitmap == null ? 0 : 1) + fileNames.length;
	}

	/**
	 * Does not notify the list, so a change appears only after the caller refreshes it.
	 */
	public void setHeaderBitmap(Bitmap headerBitmap) {
		this.headerBitmap = headerBitmap;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the header Bitmap for row 0 when one is set, and an asset path String otherwise,
		// so callers must check the type.
		if (headerBitmap != null) {
			if (position == 0)
				return headerBitmap;
			else
				position -= 1;
		}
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
			// Example: 1080 px, an 18 px gap and 4 columns give (1080 - 90) / 4 = 247 px after
			// integer division.
			int width = (screenW - gap*(columns+1)) / columns;
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		
		if (headerBitmap != null) {
			if (position == 0) {
				imageView.setImageBitmap(headerBitmap);
				return imageView;
			} else {
				// After this shift, position indexes fileNames, and that shifted value is what
				// goes into the message for IconCacheHandler.
				position -= 1;
			}
		}
		String path = dirPath + File.separator + fileNames[position];
		
		//从缓存获取
		Bitmap bitmap = null;
		// A reference that was cleared counts as a miss and triggers a reload.
		SoftReference<Bitmap> bitRef = bitmapCache.get(path);
		if (bitRef != null)
			bitmap = bitRef.get();
		if (bitmap == null) {
			imageView.setImageDrawable(new ColorDrawable(backgroundColor));
			Message message = handler.obtainMessage();
			message.what = position;
			message.obj = imageView;
			handler.sendMessageDelayed(message, 100);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		
		return imageView;
	}
	
	/**
	 * Recycles each bitmap that is still referenced, then empties the shared cache; views still
	 * showing those bitmaps must not be drawn again.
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
