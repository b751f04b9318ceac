/*
 * Binds a paged ad list to recycled AdItemView rows showing title, icon, download count, rating,
 * size and optional points. setData appends pages and clear empties them. getUrl and getLocalPath
 * override the base ImageListAdapter's hooks for each row's image URL and cache file.
 */
package com.app.ads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.ads.bean.AdInfo;
import com.app.ads.consts.AdResIds;
import com.app.ads.model.AdItem;
import com.app.ads.view.AdItemView;
import com.app.common.adapter.ImageListAdapter;
import com.app.common.config.CacheDirs;
import com.app.common.util.LayoutUtils;

public class AdAdapter extends ImageListAdapter<AdItem> {

	private static boolean initialized = true;

	/**
	 * Inserted between the cache dir and the file name in getLocalPath; it is empty by default.
	 */
	public String cacheSubDir = "";

	/**
	 * A single listener serves every row and finds the clicked ad through the button's tag.
	 */
	View.OnClickListener downloadClickListener = new AdButtonClickListener(this);

	String countSuffix = "次下载";

	String pointsSuffix = "积分";

	String freeLabel = "免费";

	String paidLabel = "收费";

	public AdAdapter(Context context, AdItem dataSource, boolean loadImage) {
		super(context, dataSource, loadImage);
	}

	public int getCount() {
		return dataSource.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AdInfo appInfo = dataSource.adList.get(position);

		AdItemView view = null;
		// A recycled row keeps its icon size, button text, listener and background, so only the
		// per-ad fields are set below.
		if (convertView != null) {
			view = (AdItemView) convertView;
		} else {
			view = new AdItemView(context);

			int width = (int) LayoutUtils.dimensionToPixels(context, 55);
			view.iconView.getLayoutParams().height = width;
			view.iconView.getLayoutParams().width = width;

			view.downloadButton.setText("下载");
			view.downloadButton.setOnClickListener(downloadClickListener);
			view.downloadButton
					.setBackgroundResource(LayoutUtils
							.getDrawableId(
									context,
									AdResIds.downloadButtonBg));
		}

		// Reset on every bind, or a recycled button would still point at its previous ad.
		view.downloadButton.setTag(appInfo);

		view.titleView.setText(appInfo.getTitle());

		view.iconView.setImageBitmap(getThumbnail(position));

		view.downloadCountView.setText(Integer.toString(appInfo.getDownloadCount()) + countSuffix);
		view.ratingBar.setRating(appInfo.getRating());

		view.sizeView.setText(appInfo.getSize() + "MB");

		// INVISIBLE keeps the slot's space, so rows with and without points line up alike.
		if (appInfo.getPoints() > 0) {
			view.pointsView.setVisibility(View.VISIBLE);
			view.pointsView.setText(appInfo.getPoints() + pointsSuffix);
		} else {
			view.pointsView.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	@Override
	public void setData(AdItem data) {
		if (data != null && data.size() > 0) {
			dataSource.adList.addAll(data.adList);
			dataSource.pageInfo = data.pageInfo;
		}
	}

	@Override
	public void clear() {
		dataSource.adList.clear();
		dataSource.pageInfo = null;
	}

	@Override
	public String getUrl(int position) {
		return dataSource.adList.get(position).getTargetUrl();
	}

	@Override
	public String getLocalPath(int position) {
		AdInfo info = dataSource.adList.get(position);
		// With cacheSubDir empty and app id 42, this gives the cache dir followed by "42p", the
		// same file AdImageTask writes.
		return CacheDirs.getCacheDir() + cacheSubDir + info.getAppId()
				+ "p";
	}

}
