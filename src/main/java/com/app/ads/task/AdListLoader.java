/*
 * Loads one page of the hot or new list through ListLoadTask. runTask posts type and flags, with
 * the page after the inherited pageInfo, and stores the parsed AdItem in data. It reports "1" when
 * the header shows success.
 */
package com.app.ads.task;

import android.app.Activity;
import android.content.Context;

import com.app.ads.adapter.AdAdapter;
import com.app.ads.consts.AdUrls;
import com.app.ads.model.AdItem;
import com.app.common.adapter.ListLoadTask;
import com.app.common.config.CacheDirs;
import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.app.common.view.ListViewLM;

/**
 * 加载一页推荐应用到列表
 */
public class AdListLoader extends ListLoadTask<AdAdapter, AdItem> {

	final int type;

	final int flags;

	final boolean useCache;

	/**
	 * @param type 2 热门，1 最新
	 * @param useCache 第一页存入缓存，网络失败时显示缓存
	 */
	public AdListLoader(Context context, ListViewLM listView, boolean refresh, boolean loadMore,
			int type, int flags, boolean useCache) {
		super((Activity) context, listView, refresh, loadMore);
		this.type = type;
		this.flags = flags;
		this.useCache = useCache;
		// 两个分类可以同时加载
		this.taskCode = type;
	}

	@Override
	protected String runTask(String... types) {
		String params = "type=" + type + "&flags=" + flags;
		// The file is per type, and requestWithCache appends the params hash, so each type and
		// flags combination gets its own file. Only successful first pages are saved, and only
		// when useCache is true.
		String cacheFile = CacheDirs.getCacheDir() + "ads_" + type;
		BaseTask result = RequestHelper.requestWithCache(new AdItem(), context, AdUrls.listUrl,
				params, pageInfo, cacheFile, true, useCache);
		// If the first page fails and a cache exists, this is the stored AdItem, whose saved
		// header still reads success, so "1" is returned.
		data = (AdItem) result;
		return data.header.success ? "1" : "0";
	}
}
