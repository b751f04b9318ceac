/*
 * Runs one download on a background thread and starts itself as soon as it is constructed. The
 * download first sizes any partial file already on disk, requests the rest with a Range header,
 * appends on a 206 reply or starts over on a 200, and copies bytes while updating the task's size
 * and speed. Another component stops the copy by changing the task's retry count, which this class
 * compares against a snapshot taken in initFile. Socket errors trigger a wait-for-network retry
 * loop, and onPostExecute saves the store, chains the next task and tells the user the result.
 */
package com.app.download.bean;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.app.common.net.HttpConnector;
import com.app.common.util.LayoutUtils;
import com.app.common.util.Logger;
import com.app.common.util.ToastUtils;
import com.app.download.res.DownloadResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

	private final int BUFFER_SIZE = 4096;
	/**
	 * Speed is recomputed once about ten buffers, 40960 bytes, have arrived.
	 */
	private final int PROGRESS_BYTES = BUFFER_SIZE * 10;
	private Context context;
	private DownloadInfo task;
	private int startCount;
	/**
	 * Its connected flag is only current after a checkNetwork call, which is why every use is
	 * preceded by one.
	 */
	private HttpConnector networkMonitor = new HttpConnector();

	public DownloadTask(Context context, DownloadInfo task,
			TaskStore savedTaskHandler) {
		super();
		this.context = context;
		this.task = task;
		this.context = context;
        // Constructing the object starts it, and AsyncTask requires that to happen on the main
        // thread.
        this.execute();
	}

	public void initFile(){
		File file = new File(task.getFullPath());
		if (file.isDirectory()) {
			file.delete();
		}
		if (!file.isFile()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				Logger.error("downloadTask initFile error, msg :"+task.getFullPath(), e);
			}
		}
		// Resuming starts from whatever is already on disk; if no file could be created, the count
		// starts at 0.
		if (file.isFile()) {
			task.setDownloadedSize(file.length());
		} else {
			task.setDownloadedSize(0L);
		}
		// This snapshot is the stop signal: if removeTask or another path later sets FAIL or
		// ERROR, the retry count changes and this run stops and leaves the status alone.
		startCount = task.getRetryCount();
		task.setSpeed(0);
	}
	
	public void transfer(FileOutputStream out, InputStream input) throws IOException{
		byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		long downloadedSize = task.getDownloadedSize();
		long lastTime = System.currentTimeMillis();
		int count = 0;
		task.setSpeed(0);
		task.setLastSpeedTime(lastTime);
		while ((len = input.read(buffer)) != -1) {
			// The check runs after a read but before the write, so the buffer just read is dropped
			// once the task has been stopped.
			if ( task.getRetryCount() != startCount){
				break;
			}
			count += len;
			if (count >= PROGRESS_BYTES) {
				long current = System.currentTimeMillis();
				double passedTime = (current - lastTime) / 1000d;
				// Bytes per second: 40960 bytes over 0.5 s gives a speed of 81920.
				task.setSpeed(count / passedTime);
				task.setLastSpeedTime(current);
				count = 0;
				lastTime = current;

			}
			out.write(buffer, 0, len);
			out.flush();
			downloadedSize += len;
			task.setDownloadedSize(downloadedSize) ;
		}
		out.flush();
	}
	
	public void download(){
		initFile();
		// The current file length becomes the Range start, so 1000 bytes on disk requests
		// "bytes=1000-".
		final long checkpoint = task.getDownloadedSize();
		InputStream input = null;
		FileOutputStream out = null;
		try {
			HttpURLConnection connection = openConnection2(checkpoint);
			if (connection == null) {
				task.setStatus(DownloadInfo.STATUS_FAIL);
				return;
			}
			connection.connect();
			int code = connection.getResponseCode();
			if (code == 206 || code == 200) {
				// 206 means the server honoured the range, so the file is appended; 200 means a
				// full body, so the count is reset and the file is overwritten.
				final boolean resume = code == 206;
				if (!resume) {
					task.setDownloadedSize(0L);
				}
				// On a resume the total is the offset plus the remaining length, e.g. 1000 + 500 =
				// 1500.
				task.setTotalSize((resume ? checkpoint : 0L) + connection.getContentLength());
				input = connection.getInputStream();
				out = new FileOutputStream(task.getFullPath(), resume);
				transfer(out, input);
				// Marked complete only if the task is still DOWNLOADING and the full size arrived;
				// a short stream not caused by an outside stop becomes FAIL.
				if (task.hasStatus(DownloadInfo.STATUS_DOWNLOADING) && task.getDownloadedSize() >= task.getTotalSize()) {
					task.setStatus(DownloadInfo.STATUS_COMPLETED);
				} else if (task.getRetryCount() == startCount) {
					task.setStatus(DownloadInfo.STATUS_FAIL);
				}
			} else {
				// Any other response code is sent to the generic catch below, which marks the task
				// ERROR.
				throw new Exception();
			}
		} catch (SocketException e) {
			if (task.getRetryCount() == startCount) {
				// 网络连接断开
				task.setStatus(DownloadInfo.STATUS_FAIL);
				// setStatus(FAIL) just raised the retry count; putting it back to startCount lets
				// the retry loop tell this failure apart from an outside stop.
				task.setRetryCount(startCount);
				waitForNetworkAndRetry();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (task.getRetryCount() == startCount) {
				// 文件出错
				task.setStatus(DownloadInfo.STATUS_ERROR);
			}
		} finally {
			// Streams are closed only when both were opened.
			if (out != null && input != null) {
				try {
					out.close();
					input.close();
				} catch (IOException e) {
					Logger.debug("downloadTask initload error,msg "+e.toString());
				}
			}
		}
	}


	/**
	 * Polls connectivity every 10 s, up to 10 times (about 100 s), and gives up early if the retry
	 * count changes; on reconnect it calls download again on this same background thread, which
	 * takes a new snapshot.
	 */
	private void waitForNetworkAndRetry() {
		networkMonitor.checkNetwork(context);
		if (task.hasStatus(DownloadInfo.STATUS_FAIL) && !networkMonitor.connected) {
			final int maxTries = 10;

			for (int i = 0; i < maxTries; i++) {
				try {
					Thread.sleep(10 * 1000L);
				} catch (InterruptedException e1) {
				}
				networkMonitor.checkNetwork(context);
				if (startCount != task.getRetryCount()) {
					break;

				}
				if (networkMonitor.connected) {
					task.setStatus(DownloadInfo.STATUS_DOWNLOADING);
					download();
					break;
				}

			}
		}
	}
	
	/**
	 * Returns null when there is no network or the connection cannot be opened; download then
	 * marks the task FAIL.
	 */
	private HttpURLConnection openConnection2(long start){
		networkMonitor.checkNetwork(context);
		HttpURLConnection connection = null;
		if(!networkMonitor.connected){
			networkMonitor.setFailed(true);
			networkMonitor.setMessage("没有网络");
			// Runs onProgressUpdate on the main thread to show the no-network toast; the value
			// passed is ignored.
			publishProgress(1);
			task.setStatus(DownloadInfo.STATUS_FAIL);
			return connection;
		}
		try{
			if(networkMonitor.useProxy()){
				connection = (HttpURLConnection) new URL(task.getUrl()).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80)));
			}else{
				connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			}
		} catch (Exception ex) {
			return connection;
		}
		connection.setConnectTimeout(20 * 1000);
		// An open-ended range asks for everything from the start byte; an offset of 0 asks for the
		// whole file.
		connection.setRequestProperty("RANGE", "bytes=" + start + "-");
		return connection;
	}

	protected Integer doInBackground(String... params) {
		download();
		return null;
	}

	protected void onProgressUpdate(Integer... values) {
		ToastUtils.showToast(context, "没有网络连接");
	}

	protected void onPostExecute(Integer id) {
		final int iconId = LayoutUtils.getDrawableId(context, DownloadResources.DOWNLOAD_ICON);
		DownloadController manager = DownloadController.getInstance();
		// The next stored task is started before the store is saved and this task's result is
		// reported.
		manager.resumeLastDownload(context);
		manager.taskStore.save();
		final int status = task.getStatus();
		// Only PAUSED, COMPLETED and ERROR give feedback; FAIL is silent here.
		switch (status) {
		case DownloadInfo.STATUS_PAUSED:
			ToastUtils.showToast(context, task.getFileName()+"  下载暂停");
			break;
		case DownloadInfo.STATUS_COMPLETED:
			manager.applyFilter(task);
			manager.taskStore.update(task);
			if(task.isOpenOnFinish()){
				manager.openFile(context, task);
				task.setOpenOnFinish(false);
			}else{
				if(task.getFileName().toLowerCase().endsWith(".apk")){
					// An APK gets a dialog if an activity is showing, otherwise a notification
					// whose intent carries the serialized task.
					if(com.app.common.Activity.currentActivity != null){
						manager.showCompletedDialog(com.app.common.Activity.currentActivity, task);
					}else{
						Intent intent = new Intent(context,DownloadController.getInstance().getActivityClass());
						intent.putExtra("FileSeed", task);
						//notification is show flag
						intent.putExtra("boolean", true);
						PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
						NotificationManager nm = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = new Notification(iconId, "下载完成", System.currentTimeMillis());
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						notification.setLatestEventInfo(context, "下载完成", task.getFileName() + "  " + "下载完成", pending);
						// A fixed id, so each completion notification replaces the one before it.
						int notifyId = 1;
						nm.notify(notifyId, notification);
					}
				}else{
					ToastUtils.showToast(context, task.getFileName()+"  " + "下载完成");
				}
			}
			break;
		case DownloadInfo.STATUS_ERROR:
			ToastUtils.showToast(context, task.getFileName()+"  下载失败");
			break;
		}
	}
}
