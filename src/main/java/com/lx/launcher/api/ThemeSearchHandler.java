/*
 * Decodes the theme-search reply the same way as the list reply. The data array becomes ThemeInfo
 * items inside a PageResult that carries the reply's paging fields. A failed or unsuccessful reply
 * leaves the payload unset, and callers must allow for that.
 */
package com.lx.launcher.api;

import com.lx.launcher.model2.ThemeInfo;
import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ResponseResult;
import com.lansavik.general.base.http.TypedResponseHandler;

import org.apache.http.Header;

import z.hol.json.JsonUtils;

class ThemeSearchHandler extends TypedResponseHandler {

	final ThemeApi api;

	ThemeSearchHandler(ThemeApi ui, int type, AsyncResponseHandler h) {
		super(type, h);
		this.api = ui;
	}

	@Override
	public ResponseResult parseResult(int statusCode, Header[] headers,
			String response, ResponseResult error) {
		ResponseResult result = createResult();
		ApiResponse res = JsonUtils.fromJson(response, ApiResponse.class);
		if (ApiUtils.isSuccess(res)) {
			result.setPayload(ApiUtils.toPageResult(res,
					JsonUtils.toList(res.getData(), ThemeInfo.class)));
		}
		return result;
	}

}
