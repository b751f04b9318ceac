/*
 * Fetches picture categories and parses each picclass element into a MenuItem2, mapping classid to
 * position, classname to label, nums to count and imgurl to tag. The static fetchPicClasses builds
 * a new list and passes it with no paging info to RequestHelper.request. It returns null when that
 * call returns null.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.MenuItem2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PicClassList extends BaseTask {
	/**
	 * One entry per closed picclass element, in reply order.
	 */
	public List<MenuItem2> classes;
	private MenuItem2 currentClass;

	public PicClassList() {
		classes = new ArrayList<MenuItem2>();
		currentClass = null;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	public static PicClassList fetchPicClasses(Context context, String url,
			String params) {
		BaseTask obj = RequestHelper.request(new PicClassList(), context, url,
				params, null);
		if (obj == null) {
			return null;
		} else {
			return (PicClassList) obj;
		}
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		super.onStartTag(tag);
		// Each picclass start tag replaces the current item, so fields always go to the most
		// recently opened one.
		if ("picclass".equals(tag)) {
			currentClass = new MenuItem2();
		} else if ("classid".equals(tag)) {
			// The null checks make field tags that come before any picclass element be ignored
			// instead of read.
			if (currentClass != null)
				currentClass.setPosition(readInt());
		} else if ("classname".equals(tag)) {
			if (currentClass != null)
				currentClass.setLabel(readText());
		} else if ("nums".equals(tag)) {
			if (currentClass != null)
				currentClass.setCount(readInt());
		} else if ("imgurl".equals(tag)) {
			if (currentClass != null) {
				currentClass.setTag(readText());
			}
		}
	}

	@Override
	protected void onEndTag(String tag) {
		super.onEndTag(tag);
		if ("picclass".equals(tag)) {
			if (currentClass != null) {
				classes.add(currentClass);
			}
		}
	}
}
