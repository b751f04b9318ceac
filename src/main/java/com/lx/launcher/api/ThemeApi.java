/*
 * Builds and sends the theme-service requests. Each public method fills RequestParams, issues an
 * asynchronous GET or POST through HttpLine, and passes a parser handler tagged with an integer
 * type. The parsed result reaches the caller's AsyncResponseHandler, and each method itself
 * returns null. One instance is created lazily from the application context, and init reads the
 * app version, device name, a meta-data user id and the SDK level once.
 */
package com.lx.launcher.api;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.lx.launcher.model2.CommentInfo;
import com.lx.launcher.model2.PageResult;
import com.lx.launcher.model2.ThemeDetail;
import com.lx.launcher.model2.ThemeInfo;
import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.HttpLine;
import com.lansavik.login.account.AccountStore;
import com.lansavik.login.util.AppMetaData;

import z.hol.utils.app.AppInfo;

public class ThemeApi {

	/**
	 * Created on the first getInstance call and reused afterwards, so contexts passed to later
	 * calls are ignored.
	 */
	private static ThemeApi instance;

	private Context appContext;

	private static String deviceModel = null;
	private int versionCode = 0;
	private int userId = 0;
	/**
	 * These starting values are overwritten by init, which runs in the constructor.
	 */
	private int sdkVersion = 7;

	public static ThemeApi getInstance(Context context) {
		if (instance == null) {
			instance = new ThemeApi(context.getApplicationContext());
		}
		return instance;
	}

	private ThemeApi(Context context) {
		this.appContext = context.getApplicationContext();
		init();
	}

	private void init() {
		versionCode = AppInfo.getVersionCode(appContext);
		deviceModel = Build.DEVICE;
		userId = AppMetaData.getMetaDataInt(appContext, "xinyi_id", 1000);
		sdkVersion = Build.VERSION.SDK_INT;
	}

	public static RequestParams newParams() {
		return new RequestParams();
	}

	/**
	 * 搜索主题
	 * 
	 * @param keyword
	 * @param order
	 * @param pageNo
	 * @param handler
	 */
	public PageResult<ThemeInfo> searchThemes(String keyword, String order,
			int pageNo, AsyncResponseHandler handler) {
		RequestParams params = newParams();
		params.put("keyword", keyword);
		params.put("order", order);
		// Page size is fixed at 12 items for every paged listing in this class.
		params.put("pagesize", "12");
		params.put("pageno", String.valueOf(pageNo));

		// The tag 1 << 2, which is 4, goes to the handler's superclass. The reply is parsed later,
		// off this call, so the method cannot return it and returns null.
		HttpLine.get("https://api.themes.example/v2/theme/search", params,
				new ThemeSearchHandler(this, 1 << 2, handler));
		return null;
	}

	/**
	 * 获取主题列表
	 *
	 * @param cid
	 * @param order
	 * @param pageNo
	 * @param isCharge
	 * @param handler
	 */
	public PageResult<ThemeInfo> listThemes(int cid, String order, int pageNo, int isCharge, AsyncResponseHandler handler) {
		RequestParams params = newParams();
		params.put("cid", String.valueOf(cid));
		params.put("order", order);
		params.put("pagesize", "12");
		params.put("pageno", String.valueOf(pageNo));
		params.put("ischarge", String.valueOf(isCharge));

		HttpLine.get("https://api.themes.example/v2/theme/list", params,
				new ThemeListHandler(this, 3, handler));
		return null;
	}

	/**
	 * 获取主题评论
	 * 
	 * @param themeId
	 * @param pageNo
	 * @param handler
	 */
	public PageResult<CommentInfo> listComments(long themeId, int pageNo,
			AsyncResponseHandler handler) {
		RequestParams params = newParams();
		params.put("id", String.valueOf(themeId));
		params.put("pagesize", "12");
		params.put("pageno", String.valueOf(pageNo));

		HttpLine.get("https://api.themes.example/v2/theme/commentlist", params,
				new CommentListHandler(this, 9, handler));
		return null;
	}

	/**
	 * 获取主题详细信息
	 * 
	 * @param handler
	 */
	public ThemeDetail getThemeDetail(long id, String key,
			AsyncResponseHandler handler) {
		RequestParams params = newParams();
		params.put("id", String.valueOf(id));
		params.put("key", key);

		HttpLine.get("https://api.themes.example/v2/theme/detail", params,
				new ThemeDetailHandler(this, 5, handler));
		return null;
	}

	/**
	 * 发布评论
	 * 
	 * @param handler
	 */
	public String postComment(long id, String content, int rate,
			String verifyCode, AsyncResponseHandler handler) {

		// The account token is added as a request header on the HttpLine client before the post is
		// sent.
		AccountStore accountStore = AccountStore.getInstance(appContext);

		AsyncHttpClient client = HttpLine.getClient();
		client.addHeader("token", accountStore.getToken());

		RequestParams q = newParams();
		q.put("id", String.valueOf(id));
		q.put("content", content);
		q.put("rate", String.valueOf(rate));
		// The verification code is sent under the key brand, the same key CommentInfo reads back.
		q.put("brand", verifyCode);
		HttpLine.post("https://api.themes.example/v2/theme/postcomment", q,
				new PostCommentHandler(this, 10, handler));
		return null;
	}

}
