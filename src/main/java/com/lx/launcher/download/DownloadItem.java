/*
 * Serializable record of one download: source URL, target directory and file name, byte counts,
 * numeric state, optional metadata and the Storable setting it came from. getFilePath resolves the
 * local path, with fallbacks when directory or name is unset.
 */
package com.lx.launcher.download;

import java.io.File;
import java.io.Serializable;

import com.app.common.util.FileUtils;
import com.lx.launcher.setting.bean.Storable;
import com.lx.launcher.util.DownloadPaths;

/**
 * Serializable with no explicit serialVersionUID, so adding, removing or retyping fields changes
 * the computed id and stops older serialized copies from loading.
 */
public class DownloadItem implements Serializable {
	private int id;
	private String url;
	private String fileName;
	private String dir;
	private String title;
	/**
	 * Stays -1 until a length is learned; DownloadCenter.checkStatus compares the on-disk size
	 * against it.
	 */
	private long totalLength = -1;
	private long downloaded = 0;
	/**
	 * Starts at 1; the code here reads 2 as downloading, 8 as finished, and 16 or 32 as stopped.
	 */
	private int state = 1;

	private String version;
	private String md5;
	private String iconUrl;

	private Storable setting;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	public long getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(long downloaded) {
		this.downloaded = downloaded;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Storable getSetting() {
		return setting;
	}

	public void setSetting(Storable setting) {
		this.setting = setting;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Joins directory and name with no separator, so dir must end in one. Without a dir it uses
	 * the lockscreen download path, or the files dir plus "download/" when that is not writable;
	 * without a name it uses the current milliseconds, so two calls can return different paths.
	 */
	public String getFilePath() {
		String backupPath = dir;
		String backupFileName = fileName;
		if (backupPath == null) {
			backupPath = DownloadPaths.getDownloadPath("lockscreen");
			if (!FileUtils.isWritable(backupPath)) {
				backupPath = DownloadPaths.getFilesDirOrNull() + "download" + File.separator;
			}
		}
		if (backupFileName == null) {
			backupFileName = String.valueOf(System.currentTimeMillis());
		}
		return backupPath + backupFileName;
	}
}
