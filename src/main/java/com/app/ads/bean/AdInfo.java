/*
 * A serializable holder for one ad's listing data, filled through setters and read by the adapters
 * and click handlers in this package. isFree derives free versus paid from status.
 */
package com.app.ads.bean;

import java.io.Serializable;

public class AdInfo implements Serializable {

	/**
	 * Numbers default to 0 and strings to empty, so a getter returns null only after a setter has
	 * stored null.
	 */
	private int appId = 0;

	// 下载次数
	private int downloadCount = 0;

	// 评定次数
	private int ratingCount = 0;

	// 评级
	private int rating = 0;

	// 排名
	private int level = 0;

	// 免费 / 收费
	private int status = 0;

	// 软件名
	private String name = "";

	// 文件大小
	private String size = "";

	// 标题
	private String title = "";

	// 下载链接
	private String downloadUrl = "";

	// 目标链接
	private String targetUrl = "";

	// 积分数
	private int points = 0;

	// 广告标志
	private int flags = 0;
	


	public void setAppId(int _appId) {
		this.appId = _appId;
	}

	public int getAppId() {
		return appId;
	}

	public void setDownloadCount(int _count) {
		this.downloadCount = _count;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setRatingCount(int _count) {
		this.ratingCount = _count;
	}

	public void setRating(int _rating) {
		this.rating = _rating;
	}

	public int getRating() {
		return rating;
	}

	public void setLevel(int _level) {
		this.level = _level;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Only status 0 counts as free; any other value, negatives included, makes both click handlers
	 * open the web page instead.
	 */
	public boolean isFree() {
		return getStatus() == 0;
	}
	public void setName(String _name) {
		this.name = _name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Kept as text that AdAdapter shows with "MB" appended, so a value of "3.2" displays as
	 * "3.2MB".
	 */
	public void setSize(String _size) {
		this.size = _size;
	}

	public String getSize() {
		return size;
	}

	public void setTitle(String _title) {
		this.title = _title;
	}

	public String getTitle() {
		return title;
	}

	public void setDownloadUrl(String _downloadUrl) {
		this.downloadUrl = _downloadUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setTargetUrl(String _targetUrl) {
		this.targetUrl = _targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setPoints(int _points) {
		this.points = _points;
	}

	public int getPoints() {
		return points;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

}
