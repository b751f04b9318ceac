/*
 * Small helpers shared by the response handlers: a success check that also accepts a null reply,
 * and the merging of a reply's paging fields with a decoded list into a PageResult.
 */
package com.lx.launcher.api;

import java.util.List;

import com.lx.launcher.model2.PageResult;
import com.lansavik.general.base.http.ResponseResult;

public class ApiUtils {

	/**
	 * 非空且状态码为成功
	 * 
	 * @param res
	 */
	public static boolean isSuccess(ApiResponse res) {
		return res != null && res.isSuccess();
	}

	/**
	 * 非空
	 * 
	 * @param res
	 */
	public static boolean isNonNull(ResponseResult res) {
		return res != null;
	}

	public static <T> PageResult<T> toPageResult(ApiResponse res, List<T> list) {
		return new PageResult<T>(res.getPageCount(), res.getPageNo(), list);
	}

}
