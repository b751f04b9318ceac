/*
 * Gson model of the reply envelope: a status code plus a raw data element that each handler
 * decodes itself, with inherited paging fields.
 */
package com.lx.launcher.api;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ApiResponse extends PagedResponse {

	@SerializedName("status")
	private int status;

	@SerializedName("data")
	private JsonElement data;

	public int getStatus() {
		return status;
	}

	public boolean isSuccess() {
		return status == 1;
	}

	public JsonElement getData() {
		return data;
	}

}
