/*
 * Base for response objects. parse walks the XML once with a pull parser and passes every start
 * tag through onStartTag to parseElement, where the base fills header and pageInfo and subclasses
 * read their own elements. The parser lives only during parse and is transient, so only the parsed
 * fields are cached.
 */
package com.app.common.task;

import android.util.Xml;

import com.app.common.http.HttpResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 网络请求的结果基类：解析服务器返回的XML。
 * <p>
 * 响应格式：
 * <pre>
 * &lt;response&gt;
 *   &lt;resultinfo code="1" msg="..."/&gt;
 *   &lt;pageinfo page="1" pagecount="3"/&gt;
 *   ...数据元素...
 * &lt;/response&gt;
 * </pre>
 * 子类在 onStartTag/parseElement 中按标签名读取数据元素，用 readText/readInt 读元素文本。
 * 对象可序列化（用于缓存），解析器不参与序列化。
 */
public abstract class BaseTask implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 状态信息 */
	public HttpResult header = new HttpResult();
	/** 分页信息，响应中没有时为null */
	public PageInfo pageInfo;
	/** 请求时发送的语言 */
	public String language;

	/**
	 * Non-null only inside parse, so readText, readInt and the attribute helpers work only from
	 * parse callbacks.
	 */
	protected transient XmlPullParser parser;

	public abstract boolean isEmpty();

	/**
	 * 请求未完成（无网络、连接或解析失败）
	 */
	public boolean isFailed() {
		return header.failed;
	}

	/**
	 * 解析响应
	 */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		parser = Xml.newPullParser();
		try {
			parser.setInput(in, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					onStartTag(parser.getName());
				} else if (event == XmlPullParser.END_TAG) {
					onEndTag(parser.getName());
				}
				event = parser.next();
			}
		} finally {
			// Clearing in finally drops the parser even when parsing throws.
			parser = null;
		}
	}

	protected void onStartTag(String tag) throws IOException, XmlPullParserException {
		parseElement(tag);
	}

	protected void onEndTag(String tag) {
	}

	/**
	 * 读取公共元素：状态与分页
	 */
	protected void parseElement(String name) throws IOException, XmlPullParserException {
		if ("resultinfo".equals(name)) {
			// A missing or non-numeric code gives -1, so success is true only for an explicit code
			// of 1.
			header.code = toInt(parser.getAttributeValue(null, "code"), -1);
			header.message = parser.getAttributeValue(null, "msg");
			header.success = header.code == 1;
		} else if ("pageinfo".equals(name)) {
			// Bad numbers become 0 and 0, which PageInfo reads as having no more pages.
			pageInfo = new PageInfo(toInt(parser.getAttributeValue(null, "page"), 0),
					toInt(parser.getAttributeValue(null, "pagecount"), 0));
		}
	}

	protected String readText() throws IOException, XmlPullParserException {
		// nextText leaves the parser on the element's end tag, so parse's next() steps past it and
		// onEndTag is not called for that element.
		String text = parser.nextText();
		return text == null ? "" : text.trim();
	}

	protected int readInt() throws IOException, XmlPullParserException {
		return toInt(readText(), 0);
	}

	protected int getAttributeCount() {
		return parser.getAttributeCount();
	}

	protected String getAttributeValue(int index) {
		return parser.getAttributeValue(index);
	}

	private static int toInt(String value, int def) {
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
