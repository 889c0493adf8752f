/*
 * String checks that accept null: emptiness, and whether the whole string is an eleven-digit
 * number beginning with 1.
 */
package com.ab.util;

/**
 * 字符串的一些判断方法
 */
public class StringUtil {

	/**
	 * 判断字符串是否为null或者为空字符串""
	 */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 判断是否为手机号：1开头的11位数字
	 */
	public static boolean isTelPhoneNumber(String s) {
		return s != null && s.matches("1\\d{10}");
	}
}
