/*
 * Fetches a page of replies through a cache path and parses each reply element into a
 * ShortcutInfo. nick goes to name, content to packageName, writetime to activityName and star to
 * priority. fetchReplies passes this instance itself to RequestHelper.requestWithCache. Tags
 * handled here skip the base hooks, and the reply end tag appends the current item and then clears
 * it.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.PageInfo;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.ShortcutInfo;
import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.LauncherUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ReplyList extends BaseTask {
	public ArrayList<ShortcutInfo> replies = new ArrayList<ShortcutInfo>();

	/**
	 * Marked transient, so Java serialization leaves it out.
	 */
	transient ShortcutInfo currentReply;

	@Override
	public boolean isEmpty() {
		return false;
	}

	public ReplyList fetchReplies(Context context, String url, String params,
			PageInfo p, boolean tryOfflineCache) {
		language = LauncherUtil.getLanguage(context);
		// The path depends only on url. Calls with the same url but different params or page
		// therefore share one path.
		String cachePath = DownloadPaths.getCachePath("rly")
				+ url.hashCode();
		// tryOfflineCache is negated before it is passed on.
		ReplyList response = (ReplyList) RequestHelper.requestWithCache(this,
				context, url, params, p, cachePath, !tryOfflineCache, true);
		return response;
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		if ("reply".equals(tag)) {
			currentReply = new ShortcutInfo();
		} else if ("nick".equals(tag)) {
			if (currentReply != null) {
				currentReply.name = readText();
			}
		} else if ("content".equals(tag)) {
			if (currentReply != null) {
				currentReply.packageName = readText();
			}
		} else if ("writetime".equals(tag)) {
			if (currentReply != null) {
				currentReply.activityName = readText();
			}
		} else if ("star".equals(tag)) {
			if (currentReply != null) {
				currentReply.priority = readInt();
			}
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	protected void onEndTag(String tag) {
		// Clearing the current reply after adding it makes field tags outside any reply element be
		// ignored. A stray reply end tag goes to super instead of adding the item twice.
		if (currentReply != null && "reply".equals(tag)) {
			replies.add(currentReply);
			currentReply = null;
		} else {
			super.onEndTag(tag);
		}
	}
}
