/*
 * Handles an ad's download click. A free ad starts or reports a download task keyed by its app
 * info URL, and a paid one opens that URL in a web view. Subclasses supply the ad through
 * getAdInfo.
 */
package com.app.ads.bean;

import android.content.Context;
import android.view.View;

import com.app.ads.consts.AdUrls;
import com.app.common.SimpleWebViewAct;
import com.app.common.net.HttpConnector;
import com.app.common.util.ToastUtils;
import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;

public abstract class AdDownloadClickHandler implements View.OnClickListener {

	Context context;

	public AdDownloadClickHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		AdInfo appInfo = getAdInfo();

		String url = buildUrl(appInfo);
		if (appInfo.isFree()) {

			DownloadInfo info = DownloadController.getInstance().taskStore
					.findByUrl(url);

			if (info != null) {
				// An existing task is never restarted here: status 32 or 8 offers a redownload,
				// 16, 4 or 2 shows an in-progress toast, and other statuses do nothing.
				if (info.hasStatus(32)
						|| info
								.hasStatus(8)) {
					DownloadController.getInstance().showRedownloadDialog(
							context, info);
				} else if (info.hasStatus(16)
						|| info
								.hasStatus(4)
						|| info.hasStatus(2)) {
					ToastUtils.showToast(context, String
							.format("%s正在下载中...",
									info.getFileName()));
				}
			} else {
				// The task is keyed by the info URL but named from the ad's download URL, and the
				// points travel with it as the tag.
				info = new DownloadInfo(url, DownloadInfo.resolveFileName(appInfo.getDownloadUrl(), null));
				info.setTag(Integer.valueOf(appInfo.getPoints()));

				DownloadController.getInstance().startDownload(
						context, info, true);

				ToastUtils.showToast(context, String.format("开始下载%s...", info.getFileName()));
			}
		} else {
			SimpleWebViewAct.start(context, url);
		}

	}

	String buildUrl(AdInfo appInfo) {
		return AdUrls.appInfoUrl + "?"
				+ HttpConnector.encodeParams("appid=" + appInfo.getAppId());
	}

	public abstract AdInfo getAdInfo();

}
