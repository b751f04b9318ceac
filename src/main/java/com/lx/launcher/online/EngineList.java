/*
 * Fetches a page of engine entries and parses the XML reply into LabelInfo objects. fetchEngines
 * writes the page into this instance's pageInfo, then hands a fresh EngineList to
 * RequestHelper.request. The tag hooks fill that object: an engine start tag opens a new
 * LabelInfo, enginename, engineurl and imgurl fill its title, subtitle and description, and the
 * engine end tag appends it to engines.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.LabelInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class EngineList extends BaseTask {
	private static EngineList instance = null;
	/**
	 * Filled in reply order, one entry per closed engine element.
	 */
	public List<LabelInfo> engines;
	/**
	 * Entry being filled between an engine start tag and its end tag.
	 */
	private LabelInfo currentEngine;

	public EngineList() {
		engines = new ArrayList<LabelInfo>();
		currentEngine = null;
	}

	public static EngineList getInstance() {
		if (instance == null) {
			instance = new EngineList();
		}
		return instance;
	}

	/**
	 * The page lands in this instance's pageInfo, but the parsed entries go into the new object
	 * that is returned, not into this one. With no pageInfo the page argument has no effect.
	 */
	public EngineList fetchEngines(Context context, String url, String params,
			int page) {
		EngineList response = new EngineList();
		if (pageInfo != null) {
			pageInfo.setPage(page);
		}

		response = (EngineList) RequestHelper
				.request(response, context, url, params, pageInfo);

		return response;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	protected void onStartTag(String tag) throws IOException,
			XmlPullParserException {
		super.onStartTag(tag);
		if ("engine".equals(tag)) {
			currentEngine = new LabelInfo();
		} else if ("enginename".equals(tag)) {
			currentEngine.setTitle(readText());
		} else if ("engineurl".equals(tag)) {
			currentEngine.setSubtitle(readText());
		} else if ("imgurl".equals(tag)) {
			currentEngine.setDescription(readText());
		}
	}

	@Override
	protected void onEndTag(String tag) {
		super.onEndTag(tag);
		if ("engine".equals(tag)) {
			if (currentEngine != null) {
				engines.add(currentEngine);
			}
		}
	}
}
