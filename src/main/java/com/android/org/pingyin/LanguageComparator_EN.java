/*
 * Orders group letter keys via PinyinOrder: "@" first, "#" last, others by String.compareTo.
 */
package com.android.org.pingyin;

import java.util.Comparator;

/**
 * 字母组按 A-Z 排序，"#" 组排在最后
 */
public class LanguageComparator_EN implements Comparator<String> {

	@Override
	public int compare(String s1, String s2) {
		return PinyinOrder.compare(s1, s2);
	}
}
