/*
 * Gson model of the theme-detail data object. It inherits the ThemeInfo fields and adds a
 * description, the creator name, image paths from photos_s and a rating count.
 */
package com.lx.launcher.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 主题详细信息
 * 
 */
public class ThemeDetail extends ThemeInfo {

	@SerializedName("desc")
	private String description;

	@SerializedName("createuname")
	private String creatorName;

	@SerializedName("photos_s")
	private String[] photos;

	@SerializedName("ratetimes")
	private int rateTimes;

	public ThemeDetail() {
	}

	public String getDescription() {
		return description;
	}

	public String getCreatorName() {
		return creatorName;
	}

	/**
	 * Returns the stored array itself, or null when the key was absent.
	 */
	public String[] getPhotos() {
		return photos;
	}

		
	public int getRateTimes() {
			return rateTimes;
	}

}
