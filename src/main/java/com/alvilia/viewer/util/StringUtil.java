/*
 * Null-or-empty test for strings; a string of only spaces counts as not empty.
 */
package com.alvilia.viewer.util;

public class StringUtil {


    /**
     * @param s
     *                输入的字符串
     * @return 判断字符串是否为null或者为空字符串""
     */
    public static boolean isEmpty(String s) {
	if (s == null) {
	    return true;
	} else if ("".equals(s)) {
	    return true;
	}
	return false;
    }
}
