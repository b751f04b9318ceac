/*
 * Decodes the theme-detail reply. Unlike the list handlers, it treats the data element as a single
 * object and converts it with fromJsonTree into a ThemeDetail, which also carries the ThemeInfo
 * fields. On failure no payload is set.
 */
package com.lx.launcher.api;

import com.lx.launcher.model2.ThemeDetail;
import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ResponseResult;
import com.lansavik.general.base.http.TypedResponseHandler;

import org.apache.http.Header;

import z.hol.json.JsonUtils;

class ThemeDetailHandler extends TypedResponseHandler {

	final ThemeApi api;

	ThemeDetailHandler(ThemeApi ui, int type, AsyncResponseHandler h) {
		super(type, h);
		this.api = ui;
	}

	@Override
	public ResponseResult parseResult(int statusCode, Header[] headers,
			String response, ResponseResult error) {
		ResponseResult result = createResult();
		ApiResponse res = JsonUtils.fromJson(response, ApiResponse.class);
		if (ApiUtils.isSuccess(res)) {
			result.setPayload(JsonUtils.fromJsonTree(res.getData(), ThemeDetail.class));
		}
		return result;
	}

}
