/*
 * Supplies the download click logic with its ad by reading the clicked view's tag, which AdAdapter
 * sets to that row's AdInfo.
 */
package com.app.ads.adapter;

import android.content.Context;
import android.view.View;

import com.app.ads.bean.AdDownloadClickHandler;
import com.app.ads.bean.AdInfo;

class AdClickHandler extends AdDownloadClickHandler {

	final AdButtonClickListener owner;
	final View view;

	AdClickHandler(AdButtonClickListener owner, Context context, View v) {
		super(context);
		this.owner = owner;
		view = v;
	}

	@Override
	public AdInfo getAdInfo() {
		return (AdInfo) view.getTag();
	}

}
