/*
 * Issues a GET by appending the encoded query to the URL and opening the connection through
 * HttpConnector. No-network and open errors are recorded in the returned object, not thrown.
 */
package com.app.common.http;

import android.content.Context;

import com.app.common.net.HttpConnector;
import com.app.common.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * GET请求：结果在返回的 HttpConnector 中（成功时 stream 为响应数据流，失败时 failed 为true）
 */
public class HttpClient {

	/**
	 * @param query 追加到 url 后的参数串 "a=1&amp;b=2"
	 */
	public static HttpConnector request(Context context, String url, String query) {
		HttpConnector result = new HttpConnector();
		String target = url;
		if (query != null && query.length() > 0) {
			// Uses "&" when the URL already has a query: "a.aspx?x=1" with "type=2" gives
			// "a.aspx?x=1&type=2".
			target = url + (url.indexOf('?') < 0 ? "?" : "&") + HttpConnector.encodeParams(query);
		}
		HttpURLConnection conn = HttpConnector.openConnection(context, target, result, false);
		if (conn == null) {
			return result;
		}
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				result.setFailed(true);
				result.setMessage("HTTP " + code);
				conn.disconnect();
			} else {
				// On success the connection stays open; the caller must read and close stream.
				result.stream = conn.getInputStream();
			}
		} catch (IOException e) {
			Logger.error("request error, url " + target, e);
			result.setFailed(true);
			result.setMessage(e.toString());
			conn.disconnect();
		}
		return result;
	}
}
