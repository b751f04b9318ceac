/*
 * Turns a passport-service JSON reply into a result code, an HTTP-style status and an optional
 * message. fromJson parses the text, and fromJsonObject then picks the outcome from which keys are
 * present, checked in a fixed order.
 */
package com.lansavik.login.account2;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {

	/**
	 * 0 means success and any other value means failure, as isFailed reads it.
	 */
	public int result;

	public int statusCode;

	public String errorMessage;

	public LoginResult(int result, int statusCode, String errorMessage) {
		this.result = result;
		this.statusCode = statusCode;
		this.errorMessage = errorMessage;
	}

	public LoginResult() {
		this(0);
	}

	public LoginResult(int res) {
		this(res, 200, null);
	}

	public boolean isFailed() {
		return result != 0;
	}

	/**
	 * 根据响应中出现的字段判断请求结果
	 */
	public static LoginResult fromJsonObject(JSONObject jsonObject) {
		// Keys are tested in this order and the first match decides the result, so a reply holding
		// both LastLoginTime and error counts as success.
		if (jsonObject.has("LastLoginTime")) {
			return new LoginResult();
		}

		if (jsonObject.has("state")) {
			try {
				String error = jsonObject.getString("error");
				// Only a literal "null" error text counts as success; any other text becomes a
				// failure with a fixed message.
				if (!error.equals("null")) {
					return new LoginResult(1, 403, "验证码或密码错误");
				} else {
					return new LoginResult();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (jsonObject.has("result")) {
			try {
				Object value = jsonObject.get("result");
				if ("ok".equals(value)) {
					return new LoginResult(0);
				} else if ("no".equals(value)) {
					return new LoginResult(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A result value other than "ok" or "no", or a failed read, still ends as success.
			return new LoginResult();
		}

		if (jsonObject.has("error")) {
			String error = null;
			try {
				error = jsonObject.getString("error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// error stays null if getString threw, so the failure can carry no message.
			return new LoginResult(1, 403, error);
		}

		if (jsonObject.has("UserFace")) { // 登录成功
			return new LoginResult();
		}
		
		if (jsonObject.has("Flag")) {
			try {
				int Flag = jsonObject.getInt("Flag");
				// Flag 0 fails with the server's msg and Flag 2 succeeds; other values drop to the
				// generic failure at the end.
				if (Flag == 0) {
					String msg = jsonObject.getString("msg");
					return new LoginResult(1, 403, msg);
				} else if (Flag == 2) {
					return new LoginResult();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (jsonObject.has("msg")) {
			try {
				// Reached only without a Flag key; msg codes 1, 2, 3 and 5 map to fixed texts,
				// while 4 or any other number falls through to the generic failure.
				if (jsonObject.getInt("msg") == 0) {
					return new LoginResult();
				} else if (jsonObject.getInt("msg") == 1) {
					return new LoginResult(1, 403, "校验码发送错误");
				} else if (jsonObject.getInt("msg") == 2) {
					return new LoginResult(1, 403, "请稍后再尝试发送短信");
				} else if (jsonObject.getInt("msg") == 3) {
					return new LoginResult(1, 403, "已经超过当日发送次数");
				} else if (jsonObject.getInt("msg") == 5) {
					return new LoginResult(1, 403, "手机已经注册");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Any reply matching none of the branches above is a 403 failure with no message.
		return new LoginResult(1, 403, null);
	}

	/**
	 * Unparseable text is logged and returned as a 403 failure instead of throwing.
	 */
	public static LoginResult fromJson(String payload) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			return fromJsonObject(jsonObject);
		} else {
			return new LoginResult(1, 403, null);
		}
	}

	@Override
	public String toString() {
		return "Result [result=" + result + ", statusCode=" + statusCode
				+ ", errorMessage=" + errorMessage + "]";
	}

}
