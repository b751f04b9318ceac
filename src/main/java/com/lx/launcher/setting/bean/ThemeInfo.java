/*
 * A plain serializable holder: every field is public and is set directly by whoever parses the
 * answer, with no checks, so any field whose tag is missing stays null or 0.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

/**
 * A theme of the server as its detail answer gives it (online/ThemeDetail reads the tags into
 * these fields). downloadFrom tells where the theme is had: 1 its file, 2 the market, 3 both.
 */
public class ThemeInfo implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable as long as the fields keep compatible types.
	 */
	private static final long serialVersionUID = 1L;

	public int themeId;
	public String themeName;
	public String nick;
	public int fileSize;
	public String vsName;
	public String packageName;
	public int downloadFrom;
	public String date;
	public String downloadUrl;
	public String partImg;
	public String activePartImg;
	public String fullImg;
	public String activeFullImg;
	public String wallImg;
	public String activeWallImg;
	public String lockImg;
	public String activeLockImg;
	public int downloadCount;
	public int useCount;
	public int replyCount;
	public int star;
	public String apkUrl;
	/** Text about the theme; the detail answer carries none, so it stays empty unless set. */
	public String description;
}
