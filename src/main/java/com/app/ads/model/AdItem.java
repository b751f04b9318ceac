/*
 * Parses one page of the list response. BaseTask reports every start tag, the shared
 * resultinfo/pageinfo handling runs first, and each app element becomes one AdInfo appended to
 * adList in response order. Attributes are read while the parser sits on that start tag.
 */
package com.app.ads.model;

import com.app.ads.bean.AdInfo;
import com.app.common.task.BaseTask;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 一页推荐应用：响应中的每个 &lt;app .../&gt; 元素是一个应用
 */
public class AdItem extends BaseTask {
	private static final long serialVersionUID = 1L;

	public ArrayList<AdInfo> adList = new ArrayList<AdInfo>();

	public int size() {
		return adList.size();
	}

	@Override
	public boolean isEmpty() {
		return adList.isEmpty();
	}

	@Override
	protected void parseElement(String name) throws IOException, XmlPullParserException {
		super.parseElement(name);
		if ("app".equals(name)) {
			AdInfo info = new AdInfo();
			info.setAppId(intAttr("appid"));
			info.setTitle(textAttr("title"));
			info.setName(textAttr("name"));
			info.setSize(textAttr("size"));
			info.setDownloadCount(intAttr("downloads"));
			info.setRatingCount(intAttr("ratingcount"));
			info.setRating(intAttr("rating"));
			info.setLevel(intAttr("level"));
			info.setStatus(intAttr("status"));
			info.setPoints(intAttr("points"));
			info.setFlags(intAttr("flags"));
			info.setDownloadUrl(textAttr("downurl"));
			info.setTargetUrl(textAttr("icon"));
			adList.add(info);
		}
	}

	/**
	 * Missing attributes become "", so the setters never receive null; present values are trimmed.
	 */
	String textAttr(String name) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? "" : value.trim();
	}

	/**
	 * Missing, empty or non-numeric values give 0; for example downloads="1,200" fails parseInt
	 * and becomes 0.
	 */
	int intAttr(String name) {
		try {
			return Integer.parseInt(textAttr(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
