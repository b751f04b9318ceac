/*
 * Parses an update-check reply into a state plus version details. Data fields are read under key
 * names held in Config. A server version code newer than the installed one also turns the update
 * flag on. The state is one int, so a forced update also counts as an available update.
 */
package com.lx.launcher.model2;

import android.content.Context;

import com.lx.launcher.service.Config;

import org.json.JSONException;
import org.json.JSONObject;

import z.hol.utils.app.AppInfo;

/**
 * 更新检查结果
 * 
 */
public class UpdateResult {

	/**
	 * The states are ordered: isUpdateAvailable tests state > STATE_NONE, so STATE_FORCE also
	 * counts as available.
	 */
	private static final int STATE_NONE = 0, STATE_NORMAL = 1,
			STATE_FORCE = 2;

	public int state;
	public String versionName;
	public int versionCode;
	public String notes;
	public String url;
	public String extraInfo;

	public boolean isUpdateAvailable() {
		return state > STATE_NONE;
	}

	public boolean setUpdateAvailable(boolean updateAvailable) {
		state = updateAvailable ? STATE_NORMAL : STATE_NONE;
		return updateAvailable;
	}

	public boolean isForceUpdate() {
		return state == STATE_FORCE;
	}

	/**
	 * Passing false leaves the state unchanged, so this cannot clear a flag. Call
	 * setUpdateAvailable first, as parse does.
	 */
	public boolean setForceUpdate(boolean forceUpdate) {
		if (forceUpdate)
			state = STATE_FORCE;
		return forceUpdate;
	}

	@Override
	public String toString() {
		return "UpdateResult [state=" + state + ", versionName=" + versionName
				+ ", versionCode=" + versionCode + ", url=" + url + "]";
	}

	public static UpdateResult parse(Context context, String json)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// A missing or JSON-null data member gives a result with state 0 and no other fields set.
		if (jsonObject.has("data") && !jsonObject.isNull("data")) {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			boolean updateAvailable = dataObject.optBoolean(Config.payloadHead,
					false);
			boolean forceUpdate = dataObject
					.optBoolean(Config.digest, false);
			// -1 marks a missing version code and skips the comparison below. For example, a
			// server code of 12 with 10 installed turns the update flag on.
			int versionCode = dataObject.optInt(Config.payloadBody, -1);
			String versionName = dataObject
					.optString(Config.payloadTail, null);
			String notes = dataObject.optString(Config.signature);
			// Unlike the opt reads, getString throws JSONException when this key is absent, so
			// parse fails.
			String url = dataObject.getString(Config.checksum);
			// 新版本号大于当前版本号
			if (versionCode != -1
					&& AppInfo.getVersionCode(context) < versionCode)
				updateAvailable = true;
			String extraInfo = dataObject.optString(Config.nonce);

			UpdateResult result = new UpdateResult();
			result.setUpdateAvailable(updateAvailable);
			result.setForceUpdate(forceUpdate);
			result.versionName = versionName;
			result.notes = notes;
			result.url = url;
			result.extraInfo = extraInfo;
			result.versionCode = versionCode;
			return result;
		} else {
			UpdateResult result = new UpdateResult();
			result.setUpdateAvailable(false);
			return result;
		}
	}
}
