/*
 * Uploads files with form parameters and reads the result from an attribute of the resultinfo
 * element. fetchResult passes a fresh ResultRequest, the file paths and a progress listener to
 * RequestHelper.upload. It returns the parsed object, or null when upload returns null.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.net.HttpConnector;
import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.util.LauncherUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ResultRequest extends BaseTask {
	/**
	 * Stays empty when the reply has no resultinfo element or that element has no attributes.
	 */
	public String result = "";

	public ResultRequest fetchResult(Context context, String url,
			String params, String[] uploadPathNames,
			HttpConnector.ProgressListener downloadProgressListener) {
		language = LauncherUtil.getLanguage(context);
		BaseTask obj = RequestHelper.upload(new ResultRequest(), context,
				url, params, uploadPathNames, downloadProgressListener);
		if (obj == null) {
			return null;
		} else {
			return (ResultRequest) obj;
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		super.onStartTag(tag);
		if ("resultinfo".equals(tag)) {
			if (getAttributeCount() > 0) {
				// Reads the attribute at index 1.
				result = getAttributeValue(1);
			}
		}
	}
}
