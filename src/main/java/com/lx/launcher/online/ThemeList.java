/*
 * Fetches a page of themes through a cache path and parses each theme element into a ThemeConfig
 * by reusing its fields. themeid goes to version, themename to title, nick to author, partimg to
 * website, lockimg to description, downcount to widthDp and usecount to heightDp. This instance is
 * filled and returned. isEmpty is true when no theme was parsed.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.PageInfo;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.ThemeConfig;
import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.LauncherUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ThemeList extends BaseTask {
	public ArrayList<ThemeConfig> themes = new ArrayList<ThemeConfig>();

	/**
	 * Marked transient, so Java serialization leaves it out. It only holds a value while a theme
	 * element is open.
	 */
	transient ThemeConfig currentTheme;

	@Override
	public boolean isEmpty() {
		return themes.isEmpty();
	}

	public ThemeList fetchThemes(Context context, String url, String params,
			PageInfo p, boolean tryOfflineCache) {
		language = LauncherUtil.getLanguage(context);
		// The path comes only from url. For example, page 1 and page 2 of the same url share one
		// path.
		String cachePath = DownloadPaths.getCachePath("online")
				+ url.hashCode();
		// tryOfflineCache is negated before it is passed on.
		ThemeList response = (ThemeList) RequestHelper.requestWithCache(this,
				context, url, params, p, cachePath, !tryOfflineCache, true);
		return response;
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		if ("theme".equals(tag)) {
			currentTheme = new ThemeConfig();
		} else if ("themeid".equals(tag)) {
			if (currentTheme != null) {
				currentTheme.version = readInt();
			}
		} else if ("themename".equals(tag)) {
			if (currentTheme != null) {
				currentTheme.title = readText();
			}
		} else if ("nick".equals(tag)) {
			if (currentTheme != null) {
				currentTheme.author = readText();
			}
		} else if ("partimg".equals(tag)) {
			if (currentTheme != null) {
				currentTheme.website = readText();
			}
		} else if ("lockimg".equals(tag)) {
			if (currentTheme != null) {
				currentTheme.description = readText();
			}
		} else if ("downcount".equals(tag)) {
			if (currentTheme != null) {
				currentTheme.widthDp = readInt();
			}
		} else if ("usecount".equals(tag)) {
			if (currentTheme != null) {
				currentTheme.heightDp = readInt();
			}
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	protected void onEndTag(String tag) {
		// Clearing the current theme after the add stops later field tags from changing an entry
		// already in the list.
		if (currentTheme != null && "theme".equals(tag)) {
			themes.add(currentTheme);
			currentTheme = null;
		} else {
			super.onEndTag(tag);
		}
	}
}
