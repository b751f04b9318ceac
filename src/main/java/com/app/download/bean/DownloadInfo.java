/*
 * Serializable record of one download: URL, target directory and name, sizes, speed, retry count
 * and a bit-flag status. The constructor decodes a file name out of the URL when none is given,
 * adds an extension when one is missing, and then makes the name unique against both the shared
 * task store and the disk. setStatus with FAIL or ERROR raises retryCount, and DownloadTask treats
 * any change in that count as a signal to stop its transfer.
 */
package com.app.download.bean;

import android.text.TextUtils;

import com.app.common.config.CacheDirs;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;

public class DownloadInfo implements Serializable {

	/**
	 * Each status is a distinct power of two, so hasStatus can test a combined mask such as
	 * STATUS_FAIL | STATUS_ERROR.
	 */
	public static final int STATUS_NOT_STARTED = 1;
	public static final int STATUS_DOWNLOADING = 2;
	public static final int STATUS_PAUSED = 4;
	public static final int STATUS_COMPLETED = 8;
	public static final int STATUS_FAIL = 16;
	public static final int STATUS_ERROR = 32;

	private String url;
	private String fileName;
	private String directory;
	/**
	 * -1 marks an unknown total until a server response sets it.
	 */
	private long totalSize = -1L;
	private long downloadedSize = 0L;
	private long checkpoint = 0L;
	private long timestamp;
	private double speed;
	private long lastSpeedTime;
	private int status = STATUS_NOT_STARTED;
	private int retryCount;
	private boolean openOnFinish;
	/**
	 * Transient, so it is dropped when the task is serialized, for example into an intent extra,
	 * and comes back as null.
	 */
	private transient Object tag;

	public DownloadInfo(String url, String fileName, String directory, Integer status,Integer totalSize) {
		if (url == null) {
			url = "";
		}
		this.url = url;
		// getFullPath joins directory and name with no separator, so the directory must already
		// end with one.
		setDirectory(directory==null ? CacheDirs.getDownloadDir() : directory);
		setTimestamp(System.currentTimeMillis());
		setStatus(status==null ? DownloadInfo.STATUS_NOT_STARTED : status);								//开始下载时，状态=默认状态
		setTotalSize(totalSize==null ? -1 : totalSize);
		// Order matters: url and directory are set first because makeUniqueName reads both, and
		// the name is resolved first so uniqueness is checked on the final name with its
		// extension.
		fileName = resolveFileName(url, fileName);
		fileName = makeUniqueName(fileName);						//开始下载时检测该文件名是否存在，存在自动重名
		setFileName(fileName);		//创建文件时用到的文件名
	}
	
	public DownloadInfo(String url, String fileName) {
		this(url,fileName,null,null,null);
	}

	//重新下载使用
	public void reset() {
		// URL, name, directory and openOnFinish are kept; only progress, status and retry state
		// return to their starting values.
		totalSize = -1;
		downloadedSize = 0;
		status = DownloadInfo.STATUS_NOT_STARTED;
		checkpoint = 0;
		speed = 0;
		retryCount = 0;
		setTimestamp(System.currentTimeMillis());
	}

	/** 获取文件的扩展名 */
	public static String getExtension(String url) {
		String extension = null;
		if (url != null) {
			int index = url.lastIndexOf(".");
			// Takes everything from the last dot on, keeping the dot: "a.tar.gz" gives ".gz", and
			// a name with no dot gives null.
			extension = index == -1 ? null : url.substring(index);
		}
		return extension;
	}

	/** 
	 * 检测文件是否存在
	 * 重名返回自动添加数字的文件名
	 * */
	public String makeUniqueName(String fileName) {
		// An empty name falls back to the URL's hash code as text.
		String base = ((fileName == null || fileName.length() == 0) ? String
				.valueOf(url.hashCode()) : fileName).trim();
		String name = base;
		int count = 0;
		TaskStore store = DownloadController.getInstance().taskStore;
		// Numbers are prefixed, not appended: if "a.apk" is taken, "(1)a.apk" is tried next, then
		// "(2)a.apk", until neither the store nor the disk has a match.
		while (store.find(url, name) != null
				|| new File(directory + name).exists()) {
			count++;
			name = "(" + count + ")" + base;
		}
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public String getFullPath() {
		return directory + fileName;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void setCheckpoint(long checkpoint) {
		this.checkpoint = checkpoint;
	}

	private void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public int getStatus() {
		return status;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setStatus(int status) {
		// FAIL and ERROR both add one retry and zero the speed on every call, even if the task
		// already has that status.
		if(status == STATUS_FAIL) {
			setRetryCount(getRetryCount() + 1);
			setSpeed(0);
		}
		//失败后再尝试就把重试次数+1 速度为0
		if(status == STATUS_ERROR) {
			setRetryCount(getRetryCount() + 1);
			setSpeed(0);
		}
		this.status = status;
	}

	public boolean hasStatus(int status) {
		// True if any bit of the given mask is set in the current status.
		return (this.status & status) != 0;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public boolean isOpenOnFinish() {
		return openOnFinish;
	}

	public void setOpenOnFinish(boolean openOnFinish) {
		this.openOnFinish = openOnFinish;
	}
	
	public void setLastSpeedTime(long lastSpeedTime) {
		this.lastSpeedTime = lastSpeedTime;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public Object getTag() {
		return tag;
	}
	
	public static String resolveFileName(String url,String fileName){
		// Decoded first, so percent escapes in the URL become readable characters in the derived
		// name.
		url = URLDecoder.decode(url);
		//文件名没有则取url截取尾部
		if(TextUtils.isEmpty(fileName)){
			int index = url.lastIndexOf("/");
			if(index >=0 && index < url.length() - 1){
				fileName = url.substring(index+1);
			}else{
				fileName = "unknow";
			}
		}
    	//文件名有后缀名则直接用
    	String extension = getExtension(fileName);
        if (extension == null) {
        	//文件名没有后缀名则取完整url尾缀
            int index = url.lastIndexOf(".");
            String tail = (index >=0 && index < url.length() - 1) ? url.substring(index+1) : "";
            if(!TextUtils.isEmpty(tail) && tail.indexOf('/') < 0){
                fileName += "." + tail;
            }
        }
        return fileName;
	}
}
