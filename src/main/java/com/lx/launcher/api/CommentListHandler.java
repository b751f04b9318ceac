/*
 * Decodes the comment-list reply. The body is parsed as an ApiResponse, and on success its data
 * array becomes CommentInfo items, wrapped with the reply's page count and page number.
 */
package com.lx.launcher.api;

import com.lx.launcher.model2.CommentInfo;
import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ResponseResult;
import com.lansavik.general.base.http.TypedResponseHandler;

import org.apache.http.Header;

import z.hol.json.JsonUtils;

class CommentListHandler extends TypedResponseHandler {

	final ThemeApi api;

	CommentListHandler(ThemeApi ui, int type, AsyncResponseHandler h) {
		super(type, h);
		this.api = ui;
	}

	@Override
	public ResponseResult parseResult(int statusCode, Header[] headers,
			String response, ResponseResult error) {
		ResponseResult result = createResult();
		ApiResponse res = JsonUtils.fromJson(response, ApiResponse.class);
		// A null parse or a status other than 1 returns the result with no payload set.
		if (ApiUtils.isSuccess(res)) {
			result.setPayload(ApiUtils.toPageResult(res,
					JsonUtils.toList(res.getData(), CommentInfo.class)));
		}
		return result;
	}

}
