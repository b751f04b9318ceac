/*
 * Status carried by every parsed response. BaseTask sets code and success from resultinfo, and
 * RequestHelper calls setFailed when no usable response arrived.
 */
package com.app.common.http;

import java.io.Serializable;

/**
 * 服务器返回的状态信息（响应中的 &lt;resultinfo code=".." msg=".."/&gt;）
 */
public class HttpResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 服务器返回的状态码，1 为成功 */
	public int code = -1;
	/** 服务器返回成功 */
	public boolean success;
	/** 请求未完成（无网络、连接或解析失败） */
	public boolean failed;
	/** 出错时是否提示 */
	public boolean showError = true;
	/** 服务器返回的信息或失败原因 */
	public String message;

	public boolean isSuccess() {
		return success;
	}

	/**
	 * 请求未完成时调用
	 */
	public void setFailed(String message) {
		// Also clears success, so a partly parsed response can never still read as successful.
		this.failed = true;
		this.success = false;
		this.message = message;
	}
}
