/*
 * Fetches a page of pictures and parses each pic element into an AppInfo. picid and hot go to X
 * and Y, title to the icon path, prevurl and acturl to the package and class names, and downstat
 * to label. Tags handled here bypass the base hooks, and only other tags reach super. The closing
 * pic tag appends the current item to pics.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.PageInfo;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.util.LauncherUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PicList extends BaseTask {
	public List<AppInfo> pics;
	private AppInfo currentPic;

	/**
	 * Needed because the constructor is private.
	 */
	public static PicList create() {
		return new PicList();
	}

	private PicList() {
		pics = new ArrayList<AppInfo>();
		currentPic = null;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Sets language on this instance, then parses into a new PicList with the given paging info
	 * and returns that new object.
	 */
	public PicList fetchPics(Context context, String url, String params,
			PageInfo p) {
		language = LauncherUtil.getLanguage(context);

		return (PicList) RequestHelper.request(new PicList(), context, url,
				params, p);
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		if ("pic".equals(tag)) {
			currentPic = new AppInfo();
		} else if ("picid".equals(tag)) {
			currentPic.setX(readInt());
		} else if ("title".equals(tag)) {
			currentPic.setIconPath(readText());
		} else if ("hot".equals(tag)) {
			currentPic.setY(readInt());
		} else if ("prevurl".equals(tag)) {
			currentPic.setPackageName(readText());
		} else if ("acturl".equals(tag)) {
			currentPic.setClassName(readText());
		} else if ("downstat".equals(tag)) {
			currentPic.label = readText();
		} else {
			super.onStartTag(tag);
		}
	}

	@Override
	protected void onEndTag(String tag) {
		// The pic end tag is not passed on to super.
		if ("pic".equals(tag)) {
			if (currentPic != null) {
				pics.add(currentPic);
			}
		} else {
			super.onEndTag(tag);
		}
	}
}
