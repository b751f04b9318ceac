/*
 * Fetches the details of one theme by id and parses the theme element of the reply into a single
 * ThemeInfo. The theme start tag creates the object, and each known child tag sets one field
 * through readText or readInt. Tags not listed fall through to the base hook. isEmpty stays true
 * until a theme element has been seen, so a reply without one counts as empty.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.ThemeInfo;
import com.lx.launcher.util.LauncherUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ThemeDetail extends BaseTask {
	/**
	 * Null until a theme start tag is parsed. A second theme element replaces the first.
	 */
	public ThemeInfo theme;

	@Override
	public boolean isEmpty() {
		return theme == null;
	}

	/**
	 * The id is the only parameter, so id 42 sends themeid=42. This instance itself is parsed into
	 * and returned, with no paging info.
	 */
	public ThemeDetail fetchDetail(Context context, int id) {
		language = LauncherUtil.getLanguage(context);

		return (ThemeDetail) RequestHelper.request(this, context,
				"http://launcher.example/wp8/ThemeDetail.aspx", "themeid=" + id,
				null);
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		// Field tags are read only once a theme object exists. Before that their values are
		// ignored.
		if ("theme".equals(tag)) {
			theme = new ThemeInfo();
		} else if ("themeid".equals(tag)) {
			if (theme != null) {
				theme.themeId = readInt();
			}
		} else if ("themename".equals(tag)) {
			if (theme != null) {
				theme.themeName = readText();
			}
		} else if ("nick".equals(tag)) {
			if (theme != null) {
				theme.nick = readText();
			}
		} else if ("filesize".equals(tag)) {
			// filesize, downfrom, downcount, usecount, rlycount and star are parsed as integers,
			// and the rest as text.
			if (theme != null) {
				theme.fileSize = readInt();
			}
		} else if ("vsname".equals(tag)) {
			if (theme != null) {
				theme.vsName = readText();
			}
		} else if ("package".equals(tag)) {
			if (theme != null) {
				theme.packageName = readText();
			}
		} else if ("downfrom".equals(tag)) {
			if (theme != null) {
				theme.downloadFrom = readInt();
			}
		} else if ("date".equals(tag)) {
			if (theme != null) {
				theme.date = readText();
			}
		} else if ("downurl".equals(tag)) {
			if (theme != null) {
				theme.downloadUrl = readText();
			}
		} else if ("partimg".equals(tag)) {
			if (theme != null) {
				theme.partImg = readText();
			}
		} else if ("actpartimg".equals(tag)) {
			if (theme != null) {
				theme.activePartImg = readText();
			}
		} else if ("fullimg".equals(tag)) {
			if (theme != null) {
				theme.fullImg = readText();
			}
		} else if ("actfullimg".equals(tag)) {
			if (theme != null) {
				theme.activeFullImg = readText();
			}
		} else if ("wallimg".equals(tag)) {
			if (theme != null) {
				theme.wallImg = readText();
			}
		} else if ("actwallimg".equals(tag)) {
			if (theme != null) {
				theme.activeWallImg = readText();
			}
		} else if ("lockimg".equals(tag)) {
			if (theme != null) {
				theme.lockImg = readText();
			}
		} else if ("actlockimg".equals(tag)) {
			if (theme != null) {
				theme.activeLockImg = readText();
			}
		} else if ("downcount".equals(tag)) {
			if (theme != null) {
				theme.downloadCount = readInt();
			}
		} else if ("usecount".equals(tag)) {
			if (theme != null) {
				theme.useCount = readInt();
			}
		} else if ("rlycount".equals(tag)) {
			if (theme != null) {
				theme.replyCount = readInt();
			}
		} else if ("star".equals(tag)) {
			if (theme != null) {
				theme.star = readInt();
			}
		} else if ("apkurl".equals(tag)) {
			if (theme != null) {
				theme.apkUrl = readText();
			}
		} else {
			super.onStartTag(tag);
		}
	}
}
