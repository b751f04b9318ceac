/*
 * Talks to the passport service over HTTP for login, registration, SMS codes and account checks,
 * and turns each JSON reply into a LoginResult through LoginResult.fromJson. One shared instance
 * holds the application context and common parameters (product code, version code, channel id),
 * which init builds once and most requests append. Login and profile data go to AccountStore. A
 * successful login first stores the returned msg with a null token, and fetchMessage then trades
 * that msg for a token and saves it. Each request method makes its own HttpClient.
 */
package com.lansavik.login.account2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.app.common.util.Logger;
import com.lansavik.login.account.AccountStore;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.util.AppMetaData;
import com.lansavik.login.util.GsonHelper;
import z.hol.json.JsonUtils;
import z.hol.net.http.HttpClient;
import z.hol.net.http.HttpResponse;
import z.hol.utils.app.AppInfo;

import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PassportClient implements PassportApi {

	/**
	 * Set from getApplicationContext() in the constructor, so it is tied to the application, not
	 * to a caller's screen.
	 */
	private Context context;

	private static PassportClient instance;

	private String macAddress;

	private int versionCode = 0;

	private int channelId = 0;

	/**
	 * Built in init and appended after each request's own pairs; checkAccount and fetchMessage do
	 * not send them.
	 */
	private List<NameValuePair> commonParams = null;

	/**
	 * AccountStore and the shared Gson are set up before init, so both exist before any request is
	 * made.
	 */
	public PassportClient(Context context) {
		this.context = context.getApplicationContext();
		AccountStore.getInstance(this.context);
		if (LoginChecker.isLoggedIn(this.context)) {
		}
		JsonUtils.setGson(GsonHelper.getGson());
		init();
	}

	/**
	 * Creates the instance on the first call; later calls return that same object and ignore the
	 * context they pass.
	 */
	public static PassportClient getInstance(Context context) {
		if (instance == null) {
			instance = new PassportClient(context.getApplicationContext());
		}
		return instance;
	}

	private void init() {
		versionCode = AppInfo.getVersionCode(context);
		// Read from the xinyi_id meta-data entry, with 1000 passed as the fallback.
		channelId = AppMetaData.getMetaDataInt(context, "xinyi_id", 1000);
		commonParams = HttpClient.buildParams(
				new String[] { "productcode", "versioncode", "channelid" },
				new String[] { "appcool", String.valueOf(versionCode),
						String.valueOf(channelId) });

		this.context.getResources().getDisplayMetrics();
		readMacAddress();
	}

	/**
	 * Caches the Wi-Fi MAC with colons stripped, e.g. 02:00:00:00:00:00 becomes 020000000000; it
	 * stays null when the manager, connection info or address is missing, and is retried on the
	 * next call.
	 */
	private String readMacAddress() {
		if (macAddress == null) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					String address = wifiInfo.getMacAddress();
					if (address != null) {
						macAddress = address.replaceAll(":", "");
					}
				}
			}
		}
		return macAddress;
	}

	private void logApi(String msg) {
		Logger.debug("API: " + msg);
	}

	private boolean isResponseOk(HttpResponse response) {
		return response != null && response.getStatusCode() == HttpStatus.SC_OK;
	}

	@Override
	public LoginResult verifyCode(String phone) {
		// Stays 0 when execute returns null, so the 200 check below fails without touching the
		// response.
		int code = 0;
		String url = "http://passport.vendor.example/Register/AnewSendEmail";
		LoginResult result = null;
		HttpClient client = new HttpClient();
		List<NameValuePair> params = HttpClient.buildParams(
				new String[] { "username" },
				new String[] { phone });
		params.addAll(commonParams);
		HttpResponse response = client.execute(url, params);
		if (response != null) {
			code = response.getStatusCode();
		}
		// A missing or non-200 response returns null rather than a failed LoginResult, so callers
		// must check for null.
		if (code == HttpStatus.SC_OK) {
			result = LoginResult.fromJson(response.getContent());
		}
		client.close();
		return result;
	}

	@Override
	public LoginResult sendSmsCode(String phone, String code) {
		int statusCode = 0;
		String url = "http://passport.vendor.example/Register/SendVerifyCode";
		LoginResult result = null;
		HttpClient client = new HttpClient();
		List<NameValuePair> params = HttpClient.buildParams(
				new String[] { "Phone", "type" },
				new String[] { phone, code });
		params.addAll(commonParams);
		HttpResponse response = client.execute(url, params);
		if (response != null) {
			statusCode = response.getStatusCode();
		}
		if (statusCode == HttpStatus.SC_OK) {
			result = LoginResult.fromJson(response.getContent());
		}
		client.close();
		return result;
	}

	@Override
	public LoginResult checkAccount(String tk) {
		int code = 0;
		String url = "http://passport.vendor.example/proxy/getinfo";
		LoginResult result = null;
		HttpClient client = new HttpClient();
		List<NameValuePair> params = HttpClient.buildParams(
				new String[] { "stp" }, new String[] { tk });
		// Only the stp value is sent; the common parameters are not appended here.
		HttpResponse response = client.executeMethod(0, url, params);
		if (response != null) {
			code = response.getStatusCode();
		}
		if (code == HttpStatus.SC_OK) {
			String content = response.getContent();
			result = LoginResult.fromJson(content);
			// The profile is saved only on success. If a field is missing, the JSONException is
			// logged and the result still reports success with no profile saved.
			if (!result.isFailed()) {
				try {
					JSONObject ret = new JSONObject(content);
					String userid = ret.getString("UserId");
					String email = ret.getString("Email");
					String phone = ret.getString("Phone");
					String face = ret.getString("Avatar");
					// Relative avatar paths get the service root prefixed, e.g. img/a.png becomes
					// the root followed by img/a.png.
					if (!face.startsWith("http")) {
						face = "http://passport.vendor.example/" + face;
					}
					String nickname = ret.getString("NickName");
					saveUserProfile(email, phone, face, nickname);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		client.close();
		return result;
	}

	@Override
	public LoginResult login(String user, String password) {
		int statusCode = 0;
		LoginResult result = null;
		String url = "http://passport.vendor.example/proxy";
		HttpClient client = new HttpClient();

		List<NameValuePair> params = HttpClient.buildParams(
				new String[] { "Username", "Password" },
				new String[] { user, password });
		params.addAll(commonParams);

		// Login sends true as the last option, while fetchMessage sends false.
		HttpResponse response = client.executeWithOption(0, url, params, true);
		if (response != null) {
			statusCode = response.getStatusCode();
		}

		if (statusCode == HttpStatus.SC_OK) {
			String content = response.getContent();
			logApi("login: response received");
			result = LoginResult.fromJson(content);
			if (!result.isFailed()) {
				try {
					JSONObject ret = new JSONObject(content);
					// 没有 token
					String userId = ret.getString("userid");
					String userFace = ret.getString("UserFace");
					String nickname = ret.getString("NickName");
					String message = ret.getString("msg");
					saveLoginState(user, null, userFace, nickname, message, userId);
					// saveLoginState just cleared the stored token, so fetchMessage always makes
					// its network exchange here, using the saved msg.
					String token = fetchMessage();
					if (TextUtils.isEmpty(token)) {
						// The login is marked failed while statusCode stays 200 and the saved
						// profile is kept.
						result.result = 1;
						result.errorMessage = "token_error";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A missing field marks the login failed even though fromJson saw success;
					// state saved before the failing read is kept.
					result.result = 1;
					result.errorMessage = "response_error";
				}
			}
		}
		client.close();
		return result;
	}

	private void saveUserProfile(String email, String phone, String face,
			String nickname) {
		Logger.debug(String.format("phone:%s", phone));
		AccountStore store = AccountStore.getInstance(context);
		store.setEmail(email);
		store.setPhone(phone);
		store.setUserFace(face);
		store.setNickname(nickname);
	}

	private void saveLoginState(String email, String token, String userFace,
			String nickname, String message, String userId) {
		Logger.debug("API: token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
		// Sets HttpClient's default Token header to the given value, which is null on the login
		// path.
		HttpClient.setDefaultHeader("Token", token);
		AccountStore store = AccountStore.getInstance(context);
		store.setEmail(email);
		store.setUserId(userId);
		store.setToken(token);
		store.setUserFace(userFace);
		store.setNickname(nickname);
		store.setMessage(message);
	}

	@Override
	public String fetchMessage() {
		// Returns the stored token if it is non-empty. Otherwise it sends the stored message as
		// stp, and only when the body's result is "ok" does it take the Token response header and
		// store it. Any other outcome returns the stored empty value.
		String token = null;
		AccountStore store = AccountStore.getInstance(context);
		token = store.getToken();
		if (TextUtils.isEmpty(token)) {
			String message = store.getMessage();
			if (!TextUtils.isEmpty(message)) {
				String url = "http://sso.vendor.example/wp8/ssologin.aspx";
				HttpClient client = new HttpClient();
				List<NameValuePair> params = HttpClient.buildParams(
						new String[] { "stp" },
						new String[] { message });

				HttpResponse response = client
						.executeWithOption(0, url, params, false);
				if (isResponseOk(response)) {
					String content = response.getContent();
					String result = JsonUtils.getString(content, "result");
					if ("ok".equals(result)) {
						token = response.getHeader("Token");
						Logger.debug("tk:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
						store.setToken(token);
					}
				} else if (response != null) {
					Logger.info("get stp error:" + response.getContent());
				}
			} else {
				// Nothing was saved by a login, so there is no msg to exchange and the empty token
				// is returned.
				Logger.info("stp no found");
			}
		}
		return token;
	}

	@Override
	public LoginResult registerByEmail(String username, String email,
			String password) {
		int statusCode = 0;
		String url = "http://passport.vendor.example/Register";
		LoginResult result = null;
		HttpClient client = new HttpClient();
		List<NameValuePair> params = HttpClient.buildParams(
				new String[] { "Username", "NickName", "Password" },
				new String[] { email, username, password });
		params.addAll(commonParams);
		HttpResponse response = client.execute(url, params);
		if (response != null) {
			statusCode = response.getStatusCode();
		}
		if (statusCode == HttpStatus.SC_OK) {
			result = LoginResult.fromJson(response.getContent());
		}
		client.close();
		return result;
	}

	@Override
	public LoginResult registerByPhone(String username, String verifyCode,
			String phone, String password) {
		int statusCode = 0;
		String url = "http://passport.vendor.example/Register";
		LoginResult result = null;
		HttpClient client = new HttpClient();
		List<NameValuePair> params = HttpClient.buildParams(
				new String[] { "Phone", "VerifyCode", "NickName",
						"Password" },
				new String[] { phone, verifyCode, username, password });
		params.addAll(commonParams);
		HttpResponse response = client.execute(url, params);
		if (response != null) {
			statusCode = response.getStatusCode();
		}
		if (statusCode == HttpStatus.SC_OK) {
			result = LoginResult.fromJson(response.getContent());
		}
		client.close();
		return result;
	}

}
