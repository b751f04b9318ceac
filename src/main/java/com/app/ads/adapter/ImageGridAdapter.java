/*
 * Shows a list of image URLs as ImageViews. Each view starts as a placeholder drawable and
 * switches to the bitmap decoded from a cache file named after the URL's hash when that file
 * decodes. An empty or null list still yields one placeholder cell, and setItems swaps the list
 * and refreshes.
 */
package com.app.ads.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.ads.consts.AdResIds;
import com.app.common.config.CacheDirs;
import com.app.common.util.LayoutUtils;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	private int placeholderRes;

	private ArrayList<String> items;

	private Context context;

	private int imageWidth;

	private int imageHeight;

	public ImageGridAdapter(Context context) {
		this(context, -1, -1, LayoutUtils.getDrawableId(context, AdResIds.picPlaceholder));
	}

	public ImageGridAdapter(Context context, int imageWidth,
			int imageHeight, int placeholderRes) {
		this.context = context;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.placeholderRes = placeholderRes;
	}

	public int getCount() {
		// a single placeholder is shown when there are no items
		return hasNoItems() ? 1 : items.size();
	}

	boolean hasNoItems() {
		return items == null || items.size() == 0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public String toCachePath(String url) {
		// Example: a URL whose hashCode is 12345 maps to the cache dir followed by "12345"; a null
		// or empty URL gives null, which getView skips.
		return TextUtils.isEmpty(url) ? null : CacheDirs.getCacheDir()
				+ url.hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;

		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(LayoutUtils.createGalleryLayoutParams(
					imageWidth, imageHeight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setAdjustViewBounds(true);

		}

		// Set before the decode on every bind, so a recycled view never keeps a previous image
		// when the file is missing or fails to decode.
		imageView.setImageResource(placeholderRes);

		// The lone placeholder cell has no item behind it, so the list must not be read then.
		if (!hasNoItems()) {
			String url = items.get(position);
			String path = toCachePath(url);
			if (!TextUtils.isEmpty(path)) {
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
		}

		return imageView;
	}
}
