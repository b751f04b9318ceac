/*
 * Holds the last page received and the total count. RequestHelper sends getNextPage, so a PageInfo
 * at the default 0 asks for page 1.
 */
package com.app.common.task;

import java.io.Serializable;

/**
 * 分页信息：已取到的页码与总页数（响应中的 &lt;pageinfo page=".." pagecount=".."/&gt;）。
 * 作为请求参数时请求它的下一页。
 */
public class PageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int page;
	private int pageCount;

	public PageInfo() {
	}

	public PageInfo(int page, int pageCount) {
		this.page = page;
		this.pageCount = pageCount;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getCurrentPage() {
		return page;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * 要请求的下一页
	 */
	public int getNextPage() {
		return page + 1;
	}

	public boolean hasMore() {
		// Page 3 with pagecount 3 has no more, and so does a pageinfo with both values 0.
		return page < pageCount;
	}

	public boolean isLastPage() {
		return !hasMore();
	}
}
