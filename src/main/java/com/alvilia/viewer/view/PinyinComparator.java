/*
 * Orders Plant objects by the strings PinyinUtils.getPingYin returns for their getPy values, using
 * plain String.compareTo.
 */
package com.alvilia.viewer.view;

import com.alvilia.viewer.util.Plant;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments must be Plant objects, or the cast throws ClassCastException.
		String pinyin1 = PinyinUtils.getPingYin(((Plant)o1).getPy());
		String pinyin2 = PinyinUtils.getPingYin(((Plant)o2).getPy());
		return pinyin1.compareTo(pinyin2);
	}

}
