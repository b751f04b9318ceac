/*
 * Gson model of one theme comment, filled from the data array of the comment-list reply. Fields
 * map JSON keys such as name and pubtime. The publish time stays a raw string and the rate a
 * float.
 */
package com.lx.launcher.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 主题评论
 */

public class CommentInfo implements Serializable {
	@SerializedName("id")
	private long commentId;

	@SerializedName("name")
	private String commentName;

	@SerializedName("content")
	private String content;

	@SerializedName("brand")
	private String brand;

	@SerializedName("rate")
	private float rate;

	@SerializedName("pubtime")
	private String pubtime;

	public String getCommentName() {
		return commentName;
	}

	public String getContent() {
		return content;
	}

	public String getBrand() {
		return brand;
	}

	public String getPubtime() {
		return pubtime;
	}

	public float getRate() {
		return rate;
	}

	/**
	 * Labels use m-prefixed names rather than the field names. The comment id has no getter and
	 * appears only in this text.
	 */
	@Override
	public String toString() {
		return "CommentInfo [mId=" + commentId + ", mName=" + commentName
				+ ", mContent=" + content + ", mBrand=" + brand + ", mrate="
				+ rate + ", mPubtime=" + pubtime + "]";
	}

}
