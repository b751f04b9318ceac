/*
 * Plain serializable bean for one download's state, priority, count, type, byte totals, start and
 * end times, path and URL; it only stores values, so nothing is checked or derived here.
 */
package com.lx.launcher.download;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so any field change alters the computed id and
 * keeps older serialized copies from loading.
 */
public class DownloadProgress implements Serializable {
	private int state;
	private int priority;
	private int count;
	private int type;
	/**
	 * Byte totals are longs, so sizes past the int range of about 2 GB still fit.
	 */
	private long totalBytes;
	private long doneBytes;
	private long startTime;
	private long endTime;
	private String path;
	private String url;
	
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getTotalBytes() {
		return totalBytes;
	}
	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}
	public long getDoneBytes() {
		return doneBytes;
	}
	public void setDoneBytes(long doneBytes) {
		this.doneBytes = doneBytes;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
