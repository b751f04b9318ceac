package com.app.common.http;

import android.content.Context;

import com.app.common.net.HttpConnector;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * GET requests whose answer is read from the returned connector's stream.
 */
public class HttpClient {

	/**
	 * GETs baseUrl with the query appended ("&amp;" when baseUrl already carries a query). The
	 * result's failed flag is set when there is no network or no answer with status 200.
	 */
	public static HttpConnector request(Context context, String baseUrl, String query) {
		HttpConnector result = new HttpConnector();
		String url = baseUrl;
		if (query != null && query.length() > 0) {
			url += (baseUrl.indexOf('?') >= 0 ? "&" : "?") + query;
		}
		HttpURLConnection conn = HttpConnector.openConnection(context, url, result, false);
		if (conn == null) {
			return result;
		}
		try {
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				result.stream = conn.getInputStream();
			} else {
				result.setFailed(true);
				result.setMessage(conn.getResponseMessage());
			}
		} catch (IOException e) {
			result.setFailed(true);
			result.setMessage(e.toString());
		}
		return result;
	}
}
