/*
 * Paging fields shared by JSON replies; Gson fills them from pagecount and pageno, leaving 0 when
 * a key is absent.
 */
package com.lx.launcher.api;

import com.google.gson.annotations.SerializedName;

public abstract class PagedResponse {

	@SerializedName("pagecount")
	private int pageCount;

	@SerializedName("pageno")
	private int pageNo;

	public int getPageCount() {
		return pageCount;
	}

	public int getPageNo() {
		return pageNo;
	}

}
