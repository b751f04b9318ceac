/*
 * Adds the points of finished recommended downloads to a total kept in the AdSettings preferences,
 * but only while the server has score checking switched on. The shared instance holds no state of
 * its own; the total lives only in preferences.
 */
package com.app.ads.model;

import android.content.Context;

import com.app.ads.config.AdSettings;
import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;

/**
 * 积分：下载完成的推荐应用把它的积分（下载任务的 tag）记入总积分
 */
public class AdManager {

	static final String KEY_POINTS = "points";

	private static final AdManager instance = new AdManager();

	public static AdManager getInstance() {
		return instance;
	}

	/** 把已下载完成的推荐应用的积分记入总积分（服务器要求计积分时） */
	public void refresh(Context context) {
		if (!AdSettings.isCheckScore(context)) {
			return;
		}
		int points = getPoints(context);
		for (DownloadInfo task : DownloadController.getInstance().taskStore.getTasks()) {
			// Only completed tasks whose tag is an Integer count, and clearing the tag afterwards
			// keeps the same download from being added again on the next refresh.
			if (task.hasStatus(DownloadInfo.STATUS_COMPLETED) && task.getTag() instanceof Integer) {
				points += (Integer) task.getTag();
				task.setTag(null);
			}
		}
		AdSettings.getPrefs(context).edit().putInt(KEY_POINTS, points).commit();
	}

	public int getPoints(Context context) {
		return AdSettings.getPrefs(context).getInt(KEY_POINTS, 0);
	}
}
