/*
 * Shared regular expressions for image suffixes, the last path segment and the URL host, plus an
 * integer check.
 */
package com.solrano.common.util;

import java.util.regex.Pattern;

/**
 * 正则表达式.
 *
 */
public class Patterns {

	/**
	 * 图片后缀.
	 */
	public static final Pattern IMAGE_EXTENSION = Pattern
			.compile("\\.(png|gif|jpg|jpeg|bmp)");
	/**
	 * 路径的最后部分.
	 */
	public static final Pattern LAST_PATH_SEGMENT = Pattern
			.compile("/((?!/).)*$");

	/**
	 * 网址.
	 */
	public static final Pattern URL_HOST = Pattern.compile("^https?://[^/]*");

	/**
	 * 是否整数，可以带正负号.
	 */
    public static boolean isInteger(String content) {
    	// Accepts an optional sign followed by digits only: "+12" and "-3" pass, while "", "1.5"
    	// and " 7" fail.
    	return Pattern.compile("^[\\+\\-]?\\d+$").matcher(content).find();
    }
    
}
