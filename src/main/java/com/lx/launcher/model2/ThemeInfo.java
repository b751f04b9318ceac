/*
 * Gson model of one theme as listed or searched, holding cover, rating, price, file size and
 * download count. fromJson also builds one from a DownloadTimeInfo by copying its fields one by
 * one.
 */
package com.lx.launcher.model2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import z.hol.info.DownloadTimeInfo;

/**
 * 主题信息
 * 
 * 
 */
public class ThemeInfo implements Serializable {

	@SerializedName("id")
	private long themeId;

	@SerializedName("name")
	private String name;

	@SerializedName("smallcover")
	private String smallCover;

	@SerializedName("rate")
	private float rate;

	/**
	 * isFree and getPriceString both read this value directly: 0 means free, and any other value
	 * means paid.
	 */
	@SerializedName("price")
	private int price;// 不为零是收费

	@SerializedName("filesize")
	private long fileSize;

	@SerializedName("downtimes")
	private long downTimes;

	/**
	 * It has no annotation, so Gson maps it from a key named extraInfo. fromJson copies it from
	 * the DownloadTimeInfo.
	 */
	private String extraInfo;

	public long getDownTimes() {
		return downTimes;
	}

	public long getThemeId() {
		return themeId;
	}

	public String getName() {
		return name;
	}

	public String getSmallCover() {
		return smallCover;
	}

	/**
	 * Both a null and an empty string count as having no cover.
	 */
	public boolean hasSmallCover() {
		return !TextUtils.isEmpty(smallCover);
	}

	public float getRate() {
		return rate;
	}

	/**
	 * Turns the integer into text without any free label, so a price of 0 gives "0".
	 */
	public String getPriceString() {
		return price + "";
	}

	public boolean isFree() {
		return price == 0;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public static ThemeInfo fromJson(DownloadTimeInfo info) {
		ThemeInfo themeInfo = new ThemeInfo();
		themeInfo.themeId = info.getId();
		themeInfo.name = info.getName();
		themeInfo.smallCover = info.getSmallCover();
		themeInfo.rate = Float.valueOf(info.getRate());
		themeInfo.price = info.getPrice();
		themeInfo.fileSize = info.getFileSize();
		themeInfo.extraInfo = info.getExtraInfo();
		return themeInfo;
	}

}
