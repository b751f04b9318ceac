/*
 * Keeps the download tasks in memory and serializes the list to one file under the common cache
 * folder. All instance methods except the private countRunning are synchronized, and countRunning
 * is only called from synchronized ones. A task is identified by its URL plus its file name, and
 * its status drives the queue. find starts a task or marks it as waiting; getLastTask hands out
 * the first waiting task once nothing is downloading. Status changes made by these two are written
 * to the file only on the next update, delete or save.
 */
package com.app.download.bean;

import com.app.common.config.CacheDirs;
import com.app.common.util.ObjectIO;

import java.util.ArrayList;

/**
 * 下载任务列表：保存到文件，同一时间只运行一个任务，其余任务排队等候
 */
public class TaskStore {

	/** 同时下载的任务数（DownloadTask 在串行线程池中执行） */
	static final int MAX_RUNNING = 1;

	static final String FILE_NAME = "download_tasks.dat";

	private ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();

	@SuppressWarnings("unchecked")
	public static TaskStore create() {
		TaskStore store = new TaskStore();
		Object saved = ObjectIO.loadObject(getPath());
		// Anything other than an ArrayList, including null, keeps the empty list.
		if (saved instanceof ArrayList) {
			store.tasks = (ArrayList<DownloadInfo>) saved;
			// 上次退出时仍在下载的任务已中断
			for (DownloadInfo task : store.tasks) {
				if (task.hasStatus(DownloadInfo.STATUS_DOWNLOADING)) {
					task.setStatus(DownloadInfo.STATUS_FAIL);
				}
			}
		}
		return store;
	}

	static String getPath() {
		return CacheDirs.getCommonDir() + FILE_NAME;
	}

	/**
	 * 查找任务，不存在时加入列表。可以立即开始时置为下载中并返回它；
	 * 已在下载或需排队时返回null（排队的任务由 getLastTask 取出）
	 */
	public synchronized DownloadInfo find(DownloadInfo task) {
		DownloadInfo seed = find(task.getUrl(), task.getFileName());
		if (seed == null) {
			seed = task;
			tasks.add(seed);
		}
		// A task that is already downloading is not started a second time.
		if (seed.hasStatus(DownloadInfo.STATUS_DOWNLOADING)) {
			return null;
		}
		if (countRunning() >= MAX_RUNNING) {
			// With MAX_RUNNING at 1, a second task arriving while one downloads is marked not
			// started and waits in the list.
			seed.setStatus(DownloadInfo.STATUS_NOT_STARTED);
			return null;
		}
		seed.setStatus(DownloadInfo.STATUS_DOWNLOADING);
		return seed;
	}

	public synchronized DownloadInfo find(String url, String name) {
		for (DownloadInfo task : tasks) {
			// Both the URL and the file name must match; the same URL saved under another name is
			// a separate task.
			if (task.getUrl().equals(url) && task.getFileName().equals(name)) {
				return task;
			}
		}
		return null;
	}

	public synchronized DownloadInfo findByUrl(String url) {
		for (DownloadInfo task : tasks) {
			if (task.getUrl().equals(url)) {
				return task;
			}
		}
		return null;
	}

	/** 取出排队中的下一个任务并置为下载中；有任务正在下载或没有排队任务时返回null */
	public synchronized DownloadInfo getLastTask() {
		if (countRunning() >= MAX_RUNNING) {
			return null;
		}
		for (DownloadInfo task : tasks) {
			if (task.hasStatus(DownloadInfo.STATUS_NOT_STARTED)) {
				task.setStatus(DownloadInfo.STATUS_DOWNLOADING);
				return task;
			}
		}
		return null;
	}

	public synchronized void delete(DownloadInfo task) {
		tasks.remove(task);
		save();
	}

	public synchronized void update(DownloadInfo task) {
		// indexOf relies on DownloadInfo.equals; when it misses, the record with the same URL and
		// name is replaced instead, and a completely new task is appended.
		int index = tasks.indexOf(task);
		if (index < 0) {
			DownloadInfo old = find(task.getUrl(), task.getFileName());
			index = old == null ? -1 : tasks.indexOf(old);
		}
		if (index >= 0) {
			tasks.set(index, task);
		} else {
			tasks.add(task);
		}
		save();
	}

	public synchronized void save() {
		// A copy of the list is written, so the serializer does not iterate the live list.
		ObjectIO.saveObject(new ArrayList<DownloadInfo>(tasks), getPath());
	}

	public synchronized boolean containsPath(String path) {
		for (DownloadInfo task : tasks) {
			if (task.getFullPath().equals(path)) {
				return true;
			}
		}
		return false;
	}

	/** 所有任务（副本），按加入的先后排列 */
	public synchronized ArrayList<DownloadInfo> getTasks() {
		return new ArrayList<DownloadInfo>(tasks);
	}

	private int countRunning() {
		int count = 0;
		for (DownloadInfo task : tasks) {
			if (task.hasStatus(DownloadInfo.STATUS_DOWNLOADING)) {
				count++;
			}
		}
		return count;
	}
}
