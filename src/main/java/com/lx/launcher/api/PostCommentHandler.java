/*
 * Decodes the reply to posting a comment and keeps only the status. On success the payload is the
 * status code, which can then only be 1; on failure no payload is set.
 */
package com.lx.launcher.api;

import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ResponseResult;
import com.lansavik.general.base.http.TypedResponseHandler;

import org.apache.http.Header;

import z.hol.json.JsonUtils;

class PostCommentHandler extends TypedResponseHandler {

	final ThemeApi api;

	PostCommentHandler(ThemeApi ui, int type, AsyncResponseHandler h) {
		super(type, h);
		this.api = ui;
	}

	@Override
	public ResponseResult parseResult(int statusCode, Header[] headers,
			String response, ResponseResult error) {
		ResponseResult result = createResult();
		ApiResponse res = JsonUtils.fromJson(response, ApiResponse.class);
		if (ApiUtils.isSuccess(res)) {
			result.setPayload(res.getStatus());
		}
		return result;
	}

}
