/*
 * Converts each Chinese character to its first lowercase pinyin reading without tones, appending
 * other characters unchanged, e.g. "银杏1" becomes "yinxing1".
 */
package com.alvilia.viewer.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调），其他字符原样保留
 */
public class PinyinUtils {

	public static String getPingYin(String inputString) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder output = new StringBuilder();
		try {
			for (char c : inputString.toCharArray()) {
				String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (py != null && py.length > 0) {
					// A character with several readings always takes the first one in the returned
					// array.
					output.append(py[0]);
				} else {
					output.append(c);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On this exception the result holds only the characters converted before it.
			e.printStackTrace();
		}
		return output.toString();
	}
}
