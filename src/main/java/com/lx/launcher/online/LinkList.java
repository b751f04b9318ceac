/*
 * Fetches a page of links and parses each urls element of the XML reply into an ItemData.
 * fetchLinks writes the page into this instance's pageInfo and passes a fresh LinkList to
 * RequestHelper.request. The urls start tag opens a new item, and rid, linkname, linkurl and
 * classname fill its type, name, path and extra. The closing urls tag appends the item to links.
 */
package com.lx.launcher.online;

import android.content.Context;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.lx.launcher.setting.bean.ItemData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class LinkList extends BaseTask {
	private static LinkList instance = null;
	/**
	 * Item under construction between a urls start tag and its end tag. It is not reset after
	 * being added.
	 */
	private ItemData currentLink;

	public List<ItemData> links;

	private LinkList() {
		links = new ArrayList<ItemData>();
		currentLink = null;
	}

	public static LinkList getInstance() {
		if (instance == null) {
			instance = new LinkList();
		}
		return instance;
	}

	/**
	 * Returns the new parsed object, not this one. When pageInfo is null the page argument is
	 * dropped.
	 */
	public LinkList fetchLinks(Context context, String url, String params,
			int page) {
		LinkList response = new LinkList();
		if (pageInfo != null) {
			pageInfo.setPage(page);
		}

		response = (LinkList) RequestHelper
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
		if ("urls".equals(tag)) {
			currentLink = new ItemData();
		} else if ("rid".equals(tag)) {
			currentLink.setType(readInt());
		} else if ("linkname".equals(tag)) {
			currentLink.setName(readText());
		} else if ("linkurl".equals(tag)) {
			currentLink.setPath(readText());
		} else if ("classname".equals(tag)) {
			currentLink.setExtra(readText());
		}
	}

	@Override
	protected void onEndTag(String tag) {
		super.onEndTag(tag);
		if ("urls".equals(tag)) {
			if (currentLink != null) {
				links.add(currentLink);
			}
		}
	}
}
