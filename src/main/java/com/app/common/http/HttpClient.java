package com.app.common.http;

import android.content.Context;

import com.app.common.net.HttpConnector;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests whose answer is read from the connector's stream.
 */
public class HttpClient {

	/**
	 * GETs baseUrl with the query appended ("&amp;" when baseUrl already carries a query). The
	 * result's failed flag is set when no answer with status 200 came back.
	 */
	public static HttpConnector request(Context context, String baseUrl, String query) {
		HttpConnector result = new HttpConnector();
		String url = baseUrl;
		if (query != null && query.length() > 0) {
			url += (baseUrl.indexOf('?') >= 0 ? "&" : "?") + query;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				result.stream = conn.getInputStream();
			} else {
				result.failed = true;
			}
		} catch (IOException e) {
			result.failed = true;
		}
		return result;
	}
}
