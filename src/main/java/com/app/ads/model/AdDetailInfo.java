/*
 * Parses a detail response into intro text, icon URL and screenshot URLs as BaseTask walks the
 * XML, adding one URL per image element in document order.
 */
package com.app.ads.model;

import com.app.common.task.BaseTask;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 应用详情：简介(HTML)、图标地址和截图地址。
 * 响应：&lt;detail icon=".."&gt;&lt;intro&gt;..&lt;/intro&gt;&lt;image&gt;url&lt;/image&gt;...&lt;/detail&gt;
 */
public class AdDetailInfo extends BaseTask {
	private static final long serialVersionUID = 1L;

	public String intro;

	public String iconUrl;

	public ArrayList<String> imageUrls = new ArrayList<String>();

	@Override
	public boolean isEmpty() {
		// Empty when neither intro nor any image was found; an icon attribute alone does not make
		// it non-empty.
		return intro == null && imageUrls.isEmpty();
	}

	@Override
	protected void parseElement(String name) throws IOException, XmlPullParserException {
		super.parseElement(name);
		if ("detail".equals(name)) {
			iconUrl = parser.getAttributeValue(null, "icon");
		} else if ("intro".equals(name)) {
			intro = readText();
		} else if ("image".equals(name)) {
			imageUrls.add(readText());
		}
	}
}
