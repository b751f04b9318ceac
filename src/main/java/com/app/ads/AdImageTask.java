/*
 * Downloads the current ad's icon into the cache in the background. On completion it decodes the
 * cached file into the activity's icon view and clears its missing-picture flag.
 */
package com.app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.common.config.CacheDirs;
import com.app.common.net.HttpConnector;
import com.app.common.task.SingleExecuteTask;
import com.app.common.util.FileUtils;

class AdImageTask extends SingleExecuteTask {

	final AdsAct activity;

	AdImageTask(AdsAct activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String runTask(String[] params) {
		String url = activity.adDetail.iconUrl;

		// The file name is the app id plus a "p" suffix, the same path onTaskDone decodes; for app
		// id 42 it is the cache dir followed by "42p".
		FileUtils.writeFile(
				context,
				CacheDirs.getCacheDir() + activity.appInfo.getAppId() + "p",
				HttpConnector.download(context, url, null, false));
		return "";
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);

		Bitmap bitmap = BitmapFactory.decodeFile(CacheDirs.getCacheDir()
				+ activity.appInfo.getAppId() + "p");
		activity.iconView.setImageBitmap(bitmap);

		activity.picMissing = false;
	}

}
