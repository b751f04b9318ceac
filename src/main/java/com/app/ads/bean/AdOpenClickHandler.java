/*
 * Opens an ad on click. A free ad launches the ad activity with view type 1 and the whole AdInfo
 * as extras, and a paid ad opens its app info URL in a web view.
 */
package com.app.ads.bean;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.ads.AdsAct;
import com.app.ads.consts.AdUrls;
import com.app.common.SimpleWebViewAct;
import com.app.common.net.HttpConnector;

public abstract class AdOpenClickHandler implements View.OnClickListener {
	
	/**
	 * Public and static, so any caller can change which activity free ads open, for every handler
	 * at once.
	 */
	public static Class adActivity = AdsAct.class;

	Context context;

	public AdOpenClickHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		AdInfo appInfo = getAdInfo();

		String url = AdUrls.appInfoUrl + "?"
				+ HttpConnector.encodeParams("appid=" + appInfo.getAppId());

		if (appInfo.isFree()) {
			context.startActivity(new Intent(context, adActivity).putExtra(
					AdsAct.VIEW_TYPE_KEY, 1).putExtra(
					AdsAct.APP_ID_KEY, appInfo));
		} else {
			SimpleWebViewAct.start(context, url);
		}
	}

	public abstract AdInfo getAdInfo();

}
