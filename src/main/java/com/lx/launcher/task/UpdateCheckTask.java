/*
 * Asks the update server whether a newer app version exists and offers to download it. runTask
 * posts the installed versionCode and whether this is a manual check, taken from showDialog.
 * UpdateResponse parses the version, remark, download URL and update type. onTaskDone records the
 * check, decides whether to prompt, and builds a MessageDialog whose buttons and dismissal are
 * handled by DownloadClickListener, DismissClickListener and DialogDismissListener. activity2 and
 * settings are package-visible so that those listeners can reach them.
 */
package com.lx.launcher.task;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.common.task.BaseTask;
import com.app.common.task.RequestHelper;
import com.app.common.task.ProgressDialogTask;
import com.app.common.util.Logger;
import com.app.common.util.ToastUtils;
import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class UpdateCheckTask extends ProgressDialogTask {

	Activity activity2;
	LauncherPrefs settings;
	final String updateUrl = "http://update.example/cpic/update.aspx";

	private UpdateResponse response;

	public UpdateCheckTask(Activity activity, String msg, boolean showDialog) {
		super(activity);
		this.activity2 = activity;
		setDialogOptions(showDialog, activity2.getResources().getString(R.string.checking));
		settings = new LauncherPrefs(activity);
	}

	@Override
	protected String runTask(String... params) {

		response = new UpdateResponse();
		// Header errors are flagged for display only on manual checks, so background checks stay
		// quiet.
		response.header.showError = showDialog;
		// For example, versionCode 12 on a manual check posts "vcode=12&check=1".
		String post = "vcode=" + getVersionCode(activity2) + "&check=" + (showDialog ? 1 : 0);
		response.request(activity2, updateUrl, post);
		return super.runTask(params);
	}

	int getVersionCode(Context context) {
		// The version falls back to 1 when the package lookup throws. The lookup uses activity2's
		// package name, not the context argument's.
		int version = 1;
		try {
			PackageManager pm = context.getPackageManager();
			android.content.pm.PackageInfo info = pm.getPackageInfo(activity2.getPackageName(), 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return version;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);

		int serverVersion = 0;
		try {
			// A missing or non-numeric newvs, including null, throws into the catch and leaves
			// serverVersion at 0.
			serverVersion = Integer.parseInt(response.version);
		} catch (Exception e) {
			Logger.warn("update parse version NumberFormatException");
		}

		if (response.header.success) {
			settings.setLastCheckTime(System.currentTimeMillis());
		}

		// This is stored even after a failed request, which then saves 0.
		settings.setVersions(serverVersion);

		// State is saved before this check, so a finishing activity still records the result but
		// shows no dialog or toast.
		if (activity2.isFinishing())
			return;

		// 检查是否需要更新
		if (!TextUtils.isEmpty(response.downloadUrl) && ((showDialog && response.updateType > 0) || (!showDialog && serverVersion != settings.getVersionHit() && response.updateType > 1))) {
			// This is reached only with a download URL and either of two cases: a manual check
			// with updateType above 0, or a background check with updateType above 1 and a server
			// version different from the one stored when a dialog was last dismissed. For example,
			// a background check with type 2, server 15 and stored hit 15 does not prompt.
			DownloadInfo info = DownloadController.getInstance().taskStore.findByUrl(response.downloadUrl);

			// Type 3 makes the cancel button leave the app instead of just closing the dialog.
			boolean forceUpdate = response.updateType == 3;

			// An existing download's status is tested in the order 8, 2, 16, and the first match
			// wins. A stored task that matches none of them counts as pending. A URL with no
			// stored task gets a new DownloadInfo named after the app name plus the version plus
			// ".apk", set to open when finished.
			if (info != null && info.hasStatus(8)) {
				showUpdateDialog(info, STATE_INSTALL, forceUpdate, serverVersion);
			} else if (info != null && info.hasStatus(2)) {
				showUpdateDialog(info, STATE_RESUME, forceUpdate, serverVersion);
			} else if (info != null && info.hasStatus(16)) {
				showUpdateDialog(info, STATE_RETRY, forceUpdate, serverVersion);
			} else if (info != null) {
				showUpdateDialog(info, STATE_PENDING, forceUpdate, serverVersion);
			} else {
				info = new DownloadInfo(response.downloadUrl, activity2.getString(R.string.app_name) + response.version + ".apk");
				info.setOpenOnFinish(true);
				showUpdateDialog(info, STATE_START, forceUpdate, serverVersion);
			}
		} else if (!response.header.failed && showDialog) {
			ToastUtils.showToast(activity2, activity2.getString(R.string.latest_version));
		}
	}

	private static final int STATE_START = 0;
	private static final int STATE_RETRY = 3;
	private static final int STATE_INSTALL = 1;
	private static final int STATE_RESUME = 2;
	private static final int STATE_PENDING = 4;

	private void showUpdateDialog(DownloadInfo info, int state, boolean forceUpdate, int serverVersion) {
		// A null remark is concatenated as the text "null" between the two resource strings.
		MessageDialog dialog = new MessageDialog(activity2)
				.setTitle(activity2.getString(R.string.update_warning))
				.setMessage(activity2.getString(R.string.new_versions) + "\n" + response.remark + "\n" + activity2.getString(R.string.update_able))
				.setPositiveButton(activity2.getString(R.string.ok), new DownloadClickListener(this, info))
				.setNegativeButton(activity2.getString(R.string.cancel), new DismissClickListener(this, forceUpdate));

		// Dismissal by either button or by back stores serverVersion, which suppresses background
		// prompts for that version.
		dialog.setOnDismissListener(new DialogDismissListener(this, serverVersion));
		dialog.show();
	}

	class UpdateResponse extends BaseTask {

		/**
		 * When the reply has no updatetype, the default of 2 still allows a background prompt (it
		 * is above 1) but does not force the update (which needs 3).
		 */
		private int updateType = 2; // 3 为强制更新

		private String version;
		private String remark;
		private String downloadUrl;

		@Override
		protected void parseElement(String name) throws IOException, XmlPullParserException {
			if (name.equals("newvs")) {
				version = readText();
			} else if (name.equals("remark")) {
				remark = readText();
			} else if (name.equals("downurl")) {
				downloadUrl = readText();
			} else if (name.equals("updatetype")) {
				updateType = readInt();
			} else {
				super.parseElement(name);
			}
		}

		@Override
		public boolean isEmpty() {
			return true;
		}

		public void request(Context context, String url, String post) {
			RequestHelper.request(this, context, url, post, null);
		}
	}

}
