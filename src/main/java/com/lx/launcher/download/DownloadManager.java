/*
 * Singleton that starts, pauses, deletes and restarts DownloadTasks, keeping live ones in a static
 * list and their records in DownloadDao. startDownload builds a task; when its record is finished
 * and the file still exists it asks the user through a dialog whose OverwriteListener later calls
 * addTask, otherwise it goes straight to addTask. addTask swaps out any listed task with the same
 * URL, can reload the record from the database, and calls start2.
 */
package com.lx.launcher.download;

import android.content.Context;

import com.app.common.util.ToastUtils;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
	private static DownloadManager instance;
	/**
	 * Replaced on every getInstance call, so dialogs and toasts use the most recent caller's
	 * context.
	 */
	private static Context appContext;
	private static List<DownloadTask> tasks = new ArrayList<DownloadTask>();
	private static String downloadDir = DownloadPaths.downloadDir + "app" + File.separator;
	private ExecutorService executor;

	private DownloadManager(Context context) {
		if (executor == null) {
			// One pool of ten threads, made with the singleton, is shared by every DownloadTask
			// built here.
			executor = Executors.newFixedThreadPool(10);
		}
	}

	public static DownloadManager getInstance(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	public void startDownload(String url, String title, String filePath) {
		// 开始下载
		DownloadTask task = new DownloadTask(appContext, url, title + ".anall", filePath, title, "", "1", "", executor);
		DownloadItem record = task.getRecord();
		boolean needDelete = false;
		// Only a record already in state 8 needs the existing-file check.
		if (record != null && record.getState() == 8) {
			int taskId = record.getId();
			File file = new File(record.getFilePath());
			if (file != null && file.exists()) {
				// 弹框提示
				String info = appContext.getString(R.string.file_exist);
				MessageDialog dialog = new MessageDialog(appContext);
				dialog.setTitle(appContext.getString(R.string.warning)).setMessage(info).setPositiveButton(appContext.getString(R.string.ok), new OverwriteListener(this, taskId, file, task, title))
						.setNegativeButton(appContext.getString(R.string.cancel), new CancelListener(this)).show();
				// Returning leaves the choice to the dialog buttons; nothing starts unless OK is
				// pressed.
				return;
			}
			// Finished record but file gone: the row is reset and needDelete makes addTask reload
			// it.
			needDelete = true;
			// 更新数据库
			DownloadDao.getInstance().resetTask(record.getId());
		}
		addTask(task, title, needDelete);
	}

	public void pauseTask(DownloadItem task) {
		if (task != null) {
			// Re-reads the record by id, then pauses the first listed task with that id.
			DownloadItem record = DownloadDao.getInstance().getTaskById(task.getId());
			for (DownloadTask t : tasks) {
				if (t.getRecord().getId() == record.getId()) {
					t.pause();
					return;
				}
			}
		}
	}

	public void deleteTask(DownloadItem task) {
		pauseTask(task);
		for (DownloadTask t : tasks) {
			if (t.getRecord().getUrl().equals(task.getUrl())) {
				// Breaking right after remove stops the for-each before its iterator sees the
				// changed list, which would throw ConcurrentModificationException.
				tasks.remove(t);
				break;
			}
		}
		DownloadDao.getInstance().deleteTask(task.getId());
		File file = new File(task.getFilePath());
		if (file.exists()) {
			file.delete();
		}
		ToastUtils.showToast(appContext, appContext.getString(R.string.delete_succeed));
	}

	public void removeTask(String filePath, String fileName) {
		// Built by plain concatenation like DownloadItem.getFilePath, so filePath needs a trailing
		// separator to match.
		String absPath = filePath + fileName;
		for (DownloadTask t : tasks) {
			if (t.getRecord().getFilePath().equals(absPath)) {
				tasks.remove(t);
				break;
			}
		}
		DownloadDao.getInstance().deleteTaskByPath(filePath, fileName);
	}

	public void restartTask(DownloadItem task) {
		// Restarted tasks always target downloadDir, not the item's own dir.
		DownloadTask downloadTask = new DownloadTask(appContext, task.getUrl(), task.getFileName(), downloadDir, task.getTitle(), task.getVersion(), task.getMd5(), task.getIconUrl(), executor);
		addTask(downloadTask, task.getFileName(), false);
	}

	public int getStatus(String url) {
		for (DownloadTask task : tasks) {
			if (task.getRecord().getUrl().equals(url)) {
				return task.getRecord().getState();
			}
		}
		// Falls back to 1, the DownloadItem default state, when no listed task has this URL.
		return 1;
	}

	/**
	 * Package-private so OverwriteListener can call it. At most one listed task per URL, since the
	 * old one is removed first; isDelete reloads the record by URL so the task starts from the
	 * freshly reset row.
	 */
	void addTask(DownloadTask task, String title, boolean isDelete) {
		for (DownloadTask t : tasks) {
			if (t.getRecord().getUrl().equals(task.getRecord().getUrl())) {
				tasks.remove(t);
				break;
			}
		}
		if (isDelete) {
			task.setRecord(DownloadDao.getInstance().getTaskByUrl(task.getRecord().getUrl()));
		}
		tasks.add(task);
		task.start2();
	}
}
