/*
 * Generic page of items with a total page count and the current page number. The list handlers
 * build it from a reply's paging fields.
 */
package com.lx.launcher.model2;

import java.util.List;

/**
 * 通用分页列表数据结构
 */
public class PageResult<T> {

	/**
	 * 总页数
	 */
	public int pageCount = 0;

	/**
	 * 当前页码
	 */
	public int pageNo = 0;

	/**
	 * 列表数据
	 */
	public List<T> items;

	public PageResult (){
	}
	
	public PageResult(int pageCount, int pageNo, List<T> items) {
		this.pageCount = pageCount;
		this.pageNo = pageNo;
		this.items = items;
	}

	/**
	 * A null list counts as empty, so callers need no separate null check.
	 */
	public boolean isEmpty() {
		return items == null || items.isEmpty();
	}

}
