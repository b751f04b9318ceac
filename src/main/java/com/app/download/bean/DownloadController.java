/*
 * Central singleton for downloads: it is built once when the class loads, right after the download
 * directory is ensured, and it owns the task store that DownloadInfo and DownloadTask reach
 * through getInstance. User actions go through dialogs whose listener classes call back into
 * removeTask, openFile or startDownloadTask. Starting a download finds the stored task, can post a
 * progress notification that ProgressNotifier keeps refreshing, and constructs a DownloadTask,
 * which starts itself. The notification manager and activity class are shared with
 * ProgressNotifier.
 */
package com.app.download.bean;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.app.common.BaseApplication;
import com.app.common.config.CacheDirs;
import com.app.common.view.DialogBuilder;
import com.app.common.util.FileUtils;
import com.app.common.util.LayoutUtils;
import com.app.download.DownloadManagerAct;
import com.app.download.res.DownloadResources;

import java.io.File;

public class DownloadController {

	private static DownloadController instance;
	private TaskFilter filter;
	/**
	 * Shared store of tasks, also read by DownloadInfo.makeUniqueName when picking names and saved
	 * by DownloadTask after every run.
	 */
	public TaskStore taskStore = TaskStore.create();
	
	/**
	 * Fetched lazily by showDownloadNotification and then used directly by ProgressNotifier, which
	 * is only created after this has been set.
	 */
	NotificationManager notificationManager = null;
	/**
	 * ProgressNotifier hides the progress notification while the current activity is exactly this
	 * class.
	 */
	Class<?> activityClass;
	
	static{
		// The directory is ensured before the instance exists, so any task created afterwards can
		// rely on its default download directory.
		FileUtils.ensureDir(CacheDirs.getDownloadDir());
		instance = new DownloadController();
	}

	private DownloadController() {
		setActivityClass(DownloadManagerAct.class);
	}
	
	public static DownloadController getInstance(){
		return instance;
	}
	
	public void startDownload(final Context context,final DownloadInfo task,final boolean showNotification) {
		startDownloadTask(context, task, showNotification);
	}

	public void showRedownloadDialog(Context context,final DownloadInfo task) {
		new DialogBuilder(context)
				.setTitle("重新下载")
				.setMessage(String.format("确定重新下载 \"%s\"?", task.getFileName()))
				.setCallback(new RedownloadListener(this,task,context)).show();
	}
	
	
	public void resumeLastDownload(Context context){
		// Called from DownloadTask.onPostExecute, so each finished run can chain into the next
		// stored task.
		DownloadInfo task = taskStore.getLastTask();
		if(task != null){
			showDownloadNotification(task);
			new DownloadTask(context, task, taskStore);
		}
	}
	
	public void showDeleteDialog(Context context, final DownloadInfo task) {
		new DialogBuilder(context).setTitle("删除任务")
				.setMessage("确定删除文件?").addCheckBox("同时删除原文件", true)
				.setCallback(new DeleteListener(this, task)).show();
	}

	public void removeTask(DownloadInfo task,boolean deleteFile) {
		// Setting FAIL also bumps the retry count, which makes a running DownloadTask's transfer
		// loop stop at its next read.
		if(task.hasStatus(DownloadInfo.STATUS_DOWNLOADING)) task.setStatus(DownloadInfo.STATUS_FAIL);
		taskStore.delete(task);
		if(deleteFile) new File(task.getFullPath()).delete();
	}

	public void showCompletedDialog(Context context,
									final DownloadInfo task) {
		// With no context nothing is shown, so completion is then reported only by other paths.
		if(context==null)
			return;
		new DialogBuilder(context).setTitle("下载完成")
				.setMessage(task.getFileName() + "\n已经下载完成!是否打开此文件？")
				.setCallback(new OpenFileListener(this, context, task)).show();
	}

	public void openFile(Context context, DownloadInfo task) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Needed because the context may not be an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// getExtension keeps the dot, e.g. "Song.MP3" gives ".MP3", which getMimeType still
		// matches because it lowercases and checks suffixes; with no known type the intent is
		// started without data.
		String extension = DownloadInfo.getExtension(task.getFileName());
		String mimeType = getMimeType(extension);
		if (extension!=null && mimeType != null) {
			intent.setDataAndType(
					Uri.parse("file://" + task.getFullPath()), mimeType);
		}
		context.startActivity(intent);
	}

	public void showFileInfo(Context context, DownloadInfo task) {
		StringBuilder sb = new StringBuilder();
		sb.append("文件名 :").append(task.getFileName()).append("\n");
		sb.append("总大小 :").append(task.getTotalSize()).append("\n");
		sb.append("已下载 :").append(task.getDownloadedSize()).append("\n");
		sb.append("路   径 :").append(task.getDirectory());
		new DialogBuilder(context).setTitle("文件信息").setMessage(sb.toString())
				.show();
	}
	
	final void startDownloadTask(Context context, DownloadInfo task,
			boolean showNotification) {
		// The store's own copy is started, not the object passed in; if the store has no match,
		// nothing starts.
		DownloadInfo seed = taskStore.find(task);
		if (seed != null) {
			if (showNotification) {
				this.showDownloadNotification(seed);
			}
			new DownloadTask(context, seed, taskStore);
		}
	}

	/**
	 * Accepts a full name or just an extension and matches suffixes case-insensitively; unknown or
	 * null input returns null.
	 */
	public String getMimeType(String fileName) {
		String mimeType = null;
		if (fileName!=null) {
			fileName = fileName.toLowerCase();
			if (fileName.endsWith(".apk")) {
				mimeType = "application/vnd.android.package-archive";
			} else if (fileName.endsWith(".jpg")
					|| fileName.endsWith(".jpeg")
					|| fileName.endsWith(".bmp")) {
				mimeType = "image/*";
			} else if (fileName.endsWith(".mp3") || fileName.endsWith(".wma")) {
				mimeType = "audio/*";
			} else if (fileName.endsWith(".mp4") || fileName.endsWith(".3gp")) {
				mimeType = "video/*";
			}
		}
		return mimeType;
	}

	public void showRenameDialog(Context context,final DownloadInfo task) {
		new DialogBuilder(context).setTitle("文件重命名")
				.setInputText(task.getFileName())
				.setCallback(new RenameListener(this, task,context)).show();
	}
	
	Context getContext(){
		return BaseApplication.getAppContext();
	}
	
	public void showDownloadNotification(DownloadInfo task){
		Context context = getContext();
		if(context==null){
			return;
		}
		if (notificationManager == null) {
			// 获取NotificationManager实例
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// The id comes from the file name, so tasks with the same name share one notification, and
		// ProgressNotifier updates and cancels by this same id.
		final int id = task.getFileName().hashCode();
		final int iconId = LayoutUtils.getDrawableId(context, DownloadResources.NOTIFICATION_ICON);
		Notification notification = new Notification(iconId, "下载",
				System.currentTimeMillis());
		notification.icon = iconId;
		notification.contentView = new RemoteViews(context.getPackageName(), LayoutUtils.getResourceId(context, DownloadResources.NOTIFICATION_LAYOUT, "layout"));
		// Starts as 0 out of 100 with "0%"; ProgressNotifier later rescales the bar to kilobytes.
		notification.contentView.setProgressBar(LayoutUtils.getResourceId(context, "progress", "id"), 100, 0, false);
		notification.contentView.setTextViewText(LayoutUtils.getResourceId(context, "text_title", "id"), task.getFileName());
		notification.contentView.setTextViewText(LayoutUtils.getResourceId(context, "text1", "id"), "0%");
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// All download notifications use request code 100 with FLAG_UPDATE_CURRENT, so they share
		// one PendingIntent that opens the activity class.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 100,
				new Intent(context,getActivityClass()),
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notificationManager.notify(id, notification);
		final long startTime = System.currentTimeMillis();
		// A Handler built with no looper binds to the calling thread's looper, so this must run on
		// a thread that has one, such as the main thread.
		Handler handler = new Handler();
		ProgressNotifier progressNotifier = new ProgressNotifier(this,task,startTime,id,notification,context,handler);
		handler.removeCallbacks(progressNotifier);
		// First refresh after 100 ms; ProgressNotifier then reposts itself every 3 seconds.
		handler.postDelayed(progressNotifier, 100);
	}
	
	public void setActivityClass(Class<?> activityClass) {
		this.activityClass = activityClass;
	}

	public Class<?> getActivityClass() {
		return activityClass;
	}

	public void setFilter(TaskFilter filter) {
		this.filter = filter;
	}

	public TaskFilter getFilter() {
		return filter;
	}
	
	public void applyFilter(DownloadInfo task){
		if(filter!=null && filter.accept(task)){
		}
	}
}
