/*
 * Keeps a process-wide map of DownloadItem records keyed by download URL, read once from a
 * serialized data file when the singleton is first built. createItem turns an AppInfo setting into
 * a record and reuses a stored one when present. checkStatus classifies a record by comparing its
 * local file with its stored state and, when needed, a ranged HTTP probe. addTask registers a
 * record, starts a DownloadJob for it and can show a progress notification, which a
 * ProgressUpdater posted on a Handler keeps refreshing and which calls back into showNotification
 * to restart itself.
 */
package com.lx.launcher.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.app.common.net.HttpConnector;
import com.app.common.util.ObjectIO;
import com.lx.launcher.AnallApp;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.setting.bean.Storable;
import com.lx.launcher.task.DownloadJob;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadCenter {
	/**
	 * Path of the file whose stored map seeds tasks; it is only read, in loadTasks.
	 */
	private static final String dataFile = DownloadPaths.downloadDir + "download.dat";

	/**
	 * Created lazily by the first getInstance call, and the constructor loads tasks, so the file
	 * read happens at that moment.
	 */
	private static DownloadCenter instance = null;

	/**
	 * Records keyed by URL, which for AppInfo settings is the class name; createItem only reads
	 * this map and addTask is where entries are added.
	 */
	private Map<String, DownloadItem> tasks = null;

	private DownloadCenter() {
		loadTasks();
	}

	public static DownloadCenter getInstance() {
		if (instance == null) {
			instance = new DownloadCenter();
		}
		return instance;
	}

	private synchronized void loadTasks() {
		// The loaded object is cast unchecked to the map type; a null result is replaced by an
		// empty map so later lookups never hit a null map.
		tasks = (Map) ObjectIO.loadObject(dataFile);
		if (tasks == null) {
			tasks = new HashMap<String, DownloadItem>();
		}
	}

	/**
	 * Only AppInfo settings yield an item; any other Storable gives null. The class name serves as
	 * both lookup key and download URL, and a stored non-null record under that key is returned
	 * unchanged, keeping its state and lengths. A newly built item is not put into tasks here;
	 * addTask does that.
	 */
	public DownloadItem createItem(Storable setting, int extraInfo) {
		DownloadItem item = null;
		if (setting instanceof AppInfo) {
			AppInfo appSetting = (AppInfo) setting;
			if (tasks.containsKey(appSetting.getClassName())) {
				item = tasks.get(appSetting.getClassName());
				if (item != null) {
					return item;
				}
			}
			try {
				String url = appSetting.getClassName();
				String fileName = url.substring(url.lastIndexOf(File.separator) + 1);
				String dir = DataPaths.downloadDirPath(extraInfo);
				item = new DownloadItem();
				item.setUrl(url);
				item.setFileName(fileName);
				item.setDir(dir);
				item.setSetting(setting);
			} catch (Exception e) {
				e.printStackTrace();
				item = null;
			}
		}
		return item;
	}

	/**
	 * Returns -1 when no item can be made, 3 for finished, 1 for downloading, 2 for stopped or
	 * partial with a known total, and 0 when there is no file or the total cannot be learned. A
	 * probe that gets a usable answer also writes the learned total and a state of 8 or 16 into
	 * the item.
	 */
	public int checkStatus(Storable setting, int extraInfo) {
		DownloadItem downloadItem = createItem(setting, extraInfo);
		if (downloadItem == null) {
			return -1;
		}
		File file = new File(downloadItem.getFilePath());
		// A missing path or a directory skips all checks below and ends at the final return of 0.
		if (file.exists() && file.isFile()) {
			// 已下载完成
			if (downloadItem.getState() == 8 && file.length() == downloadItem.getTotalLength()) {
				// Finished only when state is 8 and the file length equals the recorded total
				// exactly; 900 bytes against a total of 1000 falls through.
				return 3;
			}
			// 正在下载中
			if (downloadItem.getState() == 2 && file.length() < downloadItem.getTotalLength()) {
				// State 2 with a file still shorter than the total, e.g. 400 of 1000 bytes, counts
				// as in progress.
				return 1;
			}
			// 由于其他原因停止
			if (downloadItem.getState() == 32 || downloadItem.getState() == 16) {
				// States 32 and 16 report 2 whatever the file length.
				return 2;
			}
			// 已下载部分文件 尝试获得文件总长度
			if (!file.exists() || !file.isFile() || file.length() <= 0) {
				// Existence was already checked above, so only a zero-length file returns here.
				return 0;
			}
			// Asks for bytes from the current file length onward; null means no network, a
			// malformed URL or a failure to open.
			HttpURLConnection connection = openConnection3(downloadItem.getUrl(), file.length());
			if (connection == null) {
				return 0;
			}
			try {
				connection.connect();
				// A 416 with zero content length means nothing lies past the local bytes, so a
				// 5000-byte file gets a total of 5000 and state 8.
				if (connection.getResponseCode() == 416 && connection.getContentLength() == 0) {
					// 已下载完
					downloadItem.setTotalLength(file.length());
					downloadItem.setState(8);
					return 3;
				} else if (connection.getResponseCode() == 206 || connection.getResponseCode() == 200) {
					// 未下载完 设置总长度
					downloadItem.setTotalLength(file.length() + connection.getContentLength());
					// For a 206 the body is what remains, so a 5000-byte file with 3000 bytes to
					// come gets a total of 8000 and is marked 16.
					downloadItem.setState(16);
					return 2;
				}
			} catch (Exception e) {
				// A failed request leaves the total unknown, so the part stays to be resumed.
				return 0;
			}
		}
		// Reached for a missing file and for any response not matched above.
		return 0;
	}

	/**
	 * An item already stored under the same URL stays in tasks, while the passed item is the one
	 * handed to the new DownloadJob, whose reference is not kept.
	 */
	public void addTask(final Context context, final DownloadItem downloadItem, final boolean showNotification) {
		if (!tasks.containsKey(downloadItem.getUrl())) {
			tasks.put(downloadItem.getUrl(), downloadItem);
		}
		new DownloadJob(context, downloadItem);
		if (showNotification) {
			showNotification(context, downloadItem);
		}
	}

	/**
	 * Returns at once without a context. The id is the file-name hash, so repeated calls for one
	 * file replace the same notification rather than stacking; the bar starts at 0 of 100 and the
	 * updater first runs 100 ms later.
	 */
	public void showNotification(final Context context, final DownloadItem item) {
		if (context == null) {
			return;
		}
		final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final int notificationId = item.getFileName().hashCode();
		final Notification notification = new Notification(R.drawable.down_state_ing, context.getString(R.string.download), System.currentTimeMillis());
		notification.icon = R.drawable.down_state_ing;
		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.down_notify);
		notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
		notification.contentView.setTextViewText(R.id.text_title, item.getFileName());
		notification.contentView.setTextViewText(R.id.text1, "0%");
		// FLAG_AUTO_CANCEL makes the system dismiss the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = PendingIntent.getActivity(context, 100, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notificationManager.notify(notificationId, notification);
		final long startTime = System.currentTimeMillis();
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, such as the main thread.
		final Handler handler = new Handler();
		ProgressUpdater task = new ProgressUpdater(this, item, startTime, notificationManager, notificationId, context, notification, handler);
		handler.removeCallbacks(task);
		handler.postDelayed(task, 100);
	}

	/**
	 * Returns a connection not yet connected, or null when HttpConnector reports no network, the
	 * URL is malformed or opening throws; callers call connect themselves.
	 */
	private HttpURLConnection openConnection3(String urlStr, long downloaded) {
		HttpConnector connector = new HttpConnector();
		connector.checkNetwork(AnallApp.getInstance());
		if (!connector.connected) {
			connector.setFailed(true);
			connector.setMessage("没有网络");
			return null;
		}
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			if (connector.useProxy()) {
				// 通过 WAP 代理连接
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
		} catch (Exception e) {
			return null;
		}
		conn.setConnectTimeout(5000);
		// An open-ended range asks for everything from the offset on, e.g. 5000 sends
		// "bytes=5000-", and 0 asks for the whole file.
		conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
		return conn;
	}
}
