/*
 * Loads theme categories through a caller-supplied cache path and parses each themeclass element
 * into a ThemeType with an id, name and count. This instance itself is filled and returned.
 * isEmpty reports true when no category was parsed.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.view.ThemeMainPage;
import com.lx.launcher.util.LauncherUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class ThemeClassList extends BaseTask {
	public ArrayList<ThemeMainPage.ThemeType> classes = new ArrayList<ThemeMainPage.ThemeType>();

	transient ThemeMainPage.ThemeType currentClass;

	@Override
	public boolean isEmpty() {
		return classes.isEmpty();
	}

	/**
	 * Sends empty params and no paging info. tryOfflineCache is negated before it is passed on.
	 */
	public ThemeClassList fetchClasses(Context context, String cachePath,
			boolean tryOfflineCache) {
		language = LauncherUtil.getLanguage(context);
		return (ThemeClassList) RequestHelper.requestWithCache(this, context,
				"http://launcher.example/wp8/ThemeClass.aspx", "", null,
				cachePath, !tryOfflineCache, true);
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		if ("themeclass".equals(tag)) {
			currentClass = new ThemeMainPage.ThemeType();
		} else if ("classid".equals(tag)) {
			if (currentClass != null) {
				currentClass.id = readInt();
			}
		} else if ("classname".equals(tag)) {
			if (currentClass != null) {
				currentClass.name = readText();
			}
		} else if ("nums".equals(tag)) {
			if (currentClass != null) {
				currentClass.count = readInt();
			}
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	protected void onEndTag(String tag) {
		// Clearing the current class after adding it means field tags after a closed themeclass
		// are ignored, and each element is added at most once.
		if (currentClass != null && "themeclass".equals(tag)) {
			classes.add(currentClass);
			currentClass = null;
		} else {
			super.onEndTag(tag);
		}
	}
}
