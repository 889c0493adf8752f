package com.alvilia.viewer.db;

/**
 * Tells a Chinese search word from a Latin one, so that the search looks in the Chinese or the
 * Latin name column.
 */
public class IsChineseOrEnglish {

	/**
	 * @return true when the text holds a Chinese (CJK) character
	 */
	public static boolean isChinese(String str) {
		for (char c : str.toCharArray()) {
			// One Han character is enough, so a mixed word like "Rosa 蔷薇" counts as Chinese. A
			// null text throws.
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				return true;
			}
		}
		return false;
	}
}
