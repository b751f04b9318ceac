/*
 * Fetches a reply and parses its themeuser element into a GridSpec by reusing its setters.
 * downcount and usecount go to rows and columns, pass and audit to spanX and spanY, and notpass to
 * order. fetch parses into this instance using its own pageInfo. getThemeUser returns the parsed
 * object, or null when no themeuser element was seen.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.GridSpec;
import com.lx.launcher.util.LauncherUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ThemeUserRequest extends BaseTask {
	/**
	 * Marked transient, so Java serialization leaves it out.
	 */
	private transient GridSpec themeUser;

	public ThemeUserRequest fetch(Context context, String url, String params) {
		language = LauncherUtil.getLanguage(context);

		return (ThemeUserRequest) RequestHelper.request(this, context,
				url, params, pageInfo);
	}

	public GridSpec getThemeUser() {
		return themeUser;
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		if ("themeuser".equals(tag)) {
			themeUser = new GridSpec();
		} else if ("downcount".equals(tag)) {
			themeUser.setRows(readInt());
		} else if ("usecount".equals(tag)) {
			themeUser.setColumns(readInt());
		} else if ("pass".equals(tag)) {
			themeUser.setSpanX(readInt());
		} else if ("audit".equals(tag)) {
			themeUser.setSpanY(readInt());
		} else if ("notpass".equals(tag)) {
			themeUser.setOrder(readInt());
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
