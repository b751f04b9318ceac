/*
 * Predicate the controller uses to decide whether to act on a completed task.
 */
package com.app.download.bean;

public interface TaskFilter {

	/**
	 * 根据下载文件信息决定是否操作该下载文件
	 */
	boolean accept(DownloadInfo task);
}
