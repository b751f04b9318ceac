/*
 * Parses integers from text, returning a caller-given default on failure.
 */
package com.solrano.common.util;

/**
 * 数值解析
 */
public class Parser {

	/**
	 * 转换int，无法转换时返回默认值.
	 */
	public static int parseIntOrDefault(String content,int defaultValue){
		if(Patterns.isInteger(content)){
			// The regex also passes values outside int range, such as "99999999999", so parseInt
			// can still throw and the default is returned.
			try{
				defaultValue = Integer.parseInt(content);
			} catch(NumberFormatException ignore){
			}
		}
		return defaultValue;
	}
}
